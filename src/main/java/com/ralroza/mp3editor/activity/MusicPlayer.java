/*
 * Plays the sound passed in the intent with MediaPlayer, showing its cover, size, length and extra
 * info. Playback starts right after a blocking prepare; updatePlayState syncs the button and
 * restarts progressUpdater, which moves the seek bar and current time every 200 ms only while
 * playing. Dragging the bar seeks, leaving the screen pauses, and onDestroy releases the player.
 */
package com.ralroza.mp3editor.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import app.image.CombinedTransformation;
import butterknife.ButterKnife;

/**
 * Plays one sound (PlayerIntentBuilder's extra), with play/pause and a seek bar.
 */
public class MusicPlayer extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    public static final String EXTRA_SOUND_DETAIL = "extra_sound_detail";

    public ImageView mButton;
    public SeekBar mSeekBar;
    public TextView mTimeCurrent;
    public TextView mTimeDuration;
    public ImageView mIvCover;
    public TextView mTvTitle;
    public TextView mTvSizeDuration;

    /**
     * Created in onCreate and set back to null in onDestroy after release.
     */
    private MediaPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself only while playing, so after a pause or completion it runs once more to
     * show the final position and then stops.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                mSeekBar.setProgress(player.getCurrentPosition());
                mTimeCurrent.setText(DurationFormatter.format(player.getCurrentPosition()));
                if (player.isPlaying()) {
                    handler.postDelayed(this, 200);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        ButterKnife.bind(this);
        // A missing extra closes the screen before any player is created.
        SoundDetail sound = getIntent().getParcelableExtra(EXTRA_SOUND_DETAIL);
        if (sound == null) {
            finish();
            return;
        }
        setTitle(sound.getTitle());
        mTvTitle.setText(sound.getTitle());
        mTvSizeDuration.setText(String.format(Locale.getDefault(), "%1$s  %2$s  %3$s",
                Formatter.formatFileSize(this, new File(sound.getPath()).length()),
                DurationFormatter.format(sound.getDuration()), sound.getExtraInfo()));
        Glide.with(this)
                .load(sound.getAlbumArt())
                .transform(new CombinedTransformation<>(new CenterCrop(),
                        new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.album_cover_radius))))
                .error(R.drawable.default_music_cover)
                .placeholder(R.drawable.default_music_cover)
                .into(mIvCover);

        player = new MediaPlayer();
        // prepare blocks until the file is ready; an IOException or runtime failure from either
        // call shows a toast and closes the screen.
        try {
            player.setDataSource(sound.getPath());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            ToastUtils.show(this, R.string.msg_can_not_load_file);
            finish();
            return;
        }
        player.setOnCompletionListener(mp -> updatePlayState());
        // The bar's range is the player's duration, so a bar position goes straight to seekTo.
        mSeekBar.setMax(player.getDuration());
        mSeekBar.setOnSeekBarChangeListener(this);
        mTimeDuration.setText(DurationFormatter.format(player.getDuration()));
        player.start();
        // Called after start so the button shows pause and the updater chain begins.
        updatePlayState();
    }

    public void onBtnPlayPauseClicked() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayState();
    }

    private void updatePlayState() {
        boolean playing = player.isPlaying();
        mButton.setImageResource(playing ? R.drawable.ic_player_pause : R.drawable.ic_player_play);
        mButton.setContentDescription(getString(playing ? R.string.pause : R.string.play));
        // Removing before posting keeps a single updater chain running however often this is
        // called.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser filters out the updater's own setProgress calls, which would otherwise seek to
        // the spot just read and disturb playback.
        if (fromUser && player != null) {
            player.seekTo(progress);
            mTimeCurrent.setText(DurationFormatter.format(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onStop() {
        // Pausing here stops playback in the background; the user resumes it with the button.
        if (player != null && player.isPlaying()) {
            player.pause();
            updatePlayState();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Callbacks go first so the updater never queries a released player.
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
