/*
 * Previews a mix by playing two sound files at once, each through its own MediaPlayer at the
 * volume passed in the intent. onCreate prepares both players and asks MusicMixer.mixDuration for
 * the preview length from the duration rule and the two durations. While playing, a handler tick
 * every 200 ms moves the seek bar to the further of the two positions and stops and rewinds once
 * that length is reached. Seeking moves both players together, and onPause and onDestroy pause and
 * release them.
 */
package com.ralroza.mp3editor.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Previews MusicMixer's mix: plays its two sounds together, each at its volume, for as long as the
 * duration rule gives.
 */
public class MixerPlayer extends BaseActivity {
    /**
     * Intent keys: EXTRA_PATHS needs at least two paths and EXTRA_VOLUMES at least two ints, read
     * as percent for players 0 and 1.
     */
    static final String EXTRA_PATHS = "extra_paths";
    static final String EXTRA_VOLUMES = "extra_volumes";
    static final String EXTRA_DURATION_RULE = "extra_duration_rule";

    public ImageView mButton;
    public SeekBar mSeekBar;
    public TextView mTimeCurrent;
    public TextView mTimeDuration;

    /**
     * Index 0 and 1 match the order of the paths and volumes extras.
     */
    private final MediaPlayer[] mPlayers = new MediaPlayer[2];
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private long mDuration;
    private boolean mPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixer_player);
        ButterKnife.bind(this);
        // A missing extra comes back null, and indexing it throws inside the try, so it ends in
        // the toast and finish like a file that can't load.
        String[] paths = getIntent().getStringArrayExtra(EXTRA_PATHS);
        int[] volumes = getIntent().getIntArrayExtra(EXTRA_VOLUMES);
        try {
            for (int i = 0; i < mPlayers.length; i++) {
                mPlayers[i] = new MediaPlayer();
                mPlayers[i].setDataSource(paths[i]);
                mPlayers[i].prepare();
                // Volumes are percentages capped at full: 50 gives 0.5, while 150 gives 1.0.
                float volume = Math.min(1f, volumes[i] / 100f);
                mPlayers[i].setVolume(volume, volume);
            }
        } catch (Exception e) {
            ToastUtils.show(this, R.string.msg_can_not_load_file);
            finish();
            // Returning stops the rest of setup from reading unprepared players; onDestroy
            // releases whichever players were created and skips the null ones.
            return;
        }
        mDuration = MusicMixer.mixDuration(getIntent().getStringExtra(EXTRA_DURATION_RULE),
                mPlayers[0].getDuration(), mPlayers[1].getDuration());
        // The seek bar counts milliseconds, so its maximum is the preview length.
        mSeekBar.setMax((int) mDuration);
        mTimeDuration.setText(DurationFormatter.format(mDuration));
        showPosition(0);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek, because showPosition also sets the progress and
                // would otherwise seek again.
                if (fromUser) {
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void onBtnPlayPauseClicked() {
        if (mPlaying) {
            pause();
        } else {
            play();
        }
    }

    private void play() {
        for (MediaPlayer player : mPlayers) {
            // A player already at its own end is not restarted, so the shorter sound stays silent
            // while the longer one plays on.
            if (player.getCurrentPosition() < player.getDuration()) {
                player.start();
            }
        }
        mPlaying = true;
        mButton.setImageResource(R.drawable.tool_ic_pause);
        mHandler.post(mTick);
    }

    private void pause() {
        for (MediaPlayer player : mPlayers) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
        mPlaying = false;
        mButton.setImageResource(R.drawable.tool_ic_play);
        mHandler.removeCallbacks(mTick);
    }

    private void seekTo(long position) {
        for (MediaPlayer player : mPlayers) {
            // Each player is clamped to its own length: seeking to 90000 ms with lengths 60000 and
            // 120000 puts the first at its end and the second at 90000.
            player.seekTo((int) Math.min(position, player.getDuration()));
        }
        showPosition(position);
    }

    /** The mix is where the sound that plays longest is; at the end the preview stops and rewinds. */
    private void tick() {
        // With positions 30000 and 45000 ms, the mix is shown at 45000.
        long position = Math.max(mPlayers[0].getCurrentPosition(), mPlayers[1].getCurrentPosition());
        if (position >= mDuration) {
            pause();
            // Once the preview length is reached, both players pause and are rewound to 0, ready
            // to play again.
            seekTo(0);
        } else {
            showPosition(position);
            // The tick reschedules itself only here, and pause removes any pending tick, so it
            // runs only while playing.
            mHandler.postDelayed(mTick, 200);
        }
    }

    private void showPosition(long position) {
        mSeekBar.setProgress((int) position);
        mTimeCurrent.setText(DurationFormatter.format(position));
    }

    @Override
    protected void onPause() {
        if (mPlaying) {
            pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick first keeps it from reading players that are about to be
        // released.
        mHandler.removeCallbacks(mTick);
        for (MediaPlayer player : mPlayers) {
            if (player != null) {
                player.release();
            }
        }
        super.onDestroy();
    }
}
