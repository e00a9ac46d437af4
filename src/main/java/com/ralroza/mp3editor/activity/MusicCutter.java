package com.ralroza.mp3editor.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralroza.mp3editor.MainApplication;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.utils.ToastUtils;
import com.ralroza.mp3editor.widget.MarkerView;
import com.ralroza.mp3editor.widget.WaveformView;

import java.io.File;
import java.util.Locale;

import app.music.adapter.ProgressDialog;
import app.music.adapter.RenameFileDialog;
import app.music.adapter.TimePickerDialog;
import app.studio.ui.SoundPickerDialog;
import butterknife.ButterKnife;
import core.common.ffmpeg.FfmpegExecuteHandler;
import core.common.ffmpeg.FfmpegLoader;
import storage.StoragePaths;

/**
 * Cuts the part of a sound between the start and end markers into a new file in the studio folder.
 * The markers are dragged over the waveform, moved with the arrow keys, or set by tapping the start and
 * end times; the selection plays from the play button.
 */
public class MusicCutter extends BaseActivity implements WaveformView.WaveformListener, MarkerView.MarkerListener {
    private static final int SKIP_MILLIS = 5000;

    public WaveformView mWaveformView;
    public MarkerView mStartMarker;
    public MarkerView mEndMarker;
    public TextView mInfo;
    public FloatingActionButton mFab;
    public ImageView mPlayPauseButton;
    public ImageView mZoomIn;
    public ImageView mZoomOut;
    public TextView mTvStartTime;
    public TextView mTvEndTime;
    public int mColorAccent;
    public int mMarkerSize;
    public int mDefaultMargin;

    private SoundDetail mSoundDetail;
    long mStartMs;
    long mEndMs;
    private long mPlaybackMs;
    private MediaPlayer mPlayer;
    private float mTouchX;
    private long mTouchMs;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPlaybackTicker = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null) {
                return;
            }
            mPlaybackMs = mPlayer.getCurrentPosition();
            if (mPlaybackMs >= mEndMs || !mPlayer.isPlaying()) {
                stopPlaying();
                mPlaybackMs = mStartMs;
            } else {
                mHandler.postDelayed(this, 50);
            }
            mWaveformView.setPlayback(mPlayer == null ? -1 : mPlaybackMs);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_cutter);
        ButterKnife.bind(this);
        setTitle(R.string.music_cutter);

        mWaveformView.setListener(this);
        mWaveformView.setSelectedColor(mColorAccent);
        mStartMarker.setListener(this);
        mStartMarker.setColor(mColorAccent);
        mEndMarker.setListener(this);
        mEndMarker.setColor(mColorAccent);
        updateDisplay();
    }

    @Override
    protected void onPause() {
        stopPlaying();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            stopPlaying();
            onSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showSelectChooserDialog() {
        stopPlaying();
        new SoundPickerDialog<SoundDetail>()
                .setResultListener(this::onSoundPicked)
                .show(getSupportFragmentManager(), "SoundPickerDialog");
    }

    void onSoundPicked(SoundDetail detail) {
        mSoundDetail = detail;
        mStartMs = mEndMs = 0;
        mInfo.setText(detail.getTitle());
        mStartMarker.setVisibility(View.INVISIBLE);
        mEndMarker.setVisibility(View.INVISIBLE);
        mWaveformView.load(detail.getPath());
    }

    @Override
    public void waveformLoaded(boolean success) {
        if (!success) {
            ToastUtils.show(this, R.string.msg_can_not_draw_waveform);
            return;
        }
        mStartMs = 0;
        mEndMs = mWaveformView.getDuration();
        mPlaybackMs = 0;
        mInfo.setText(getString(R.string.cutter_song_info, mSoundDetail.getTitle(),
                DurationFormatter.format(mEndMs)));
        mStartMarker.setVisibility(View.VISIBLE);
        mEndMarker.setVisibility(View.VISIBLE);
        updateDisplay();
    }

    @Override
    public void waveformScrolled() {
        updateDisplay();
    }

    public void waveformZoomIn() {
        mWaveformView.zoomIn();
        updateDisplay();
    }

    public void waveformZoomOut() {
        mWaveformView.zoomOut();
        updateDisplay();
    }

    @Override
    public void markerTouchStart(MarkerView marker, float x) {
        mTouchX = x;
        mTouchMs = marker == mStartMarker ? mStartMs : mEndMs;
    }

    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        long delta = mWaveformView.pixelsToMillis(Math.round(Math.abs(x - mTouchX)));
        moveMarker(marker, mTouchMs + (x < mTouchX ? -delta : delta));
    }

    @Override
    public void markerKeyMove(MarkerView marker, int direction) {
        long step = Math.max(1000 / WaveformView.FRAMES_PER_SECOND, mWaveformView.pixelsToMillis(1));
        moveMarker(marker, (marker == mStartMarker ? mStartMs : mEndMs) + direction * step);
    }

    /** A marker stops at the other one and at the sound's ends; the waveform scrolls to keep it in view. */
    private void moveMarker(MarkerView marker, long millis) {
        if (marker == mStartMarker) {
            mStartMs = Math.max(0, Math.min(millis, mEndMs));
            millis = mStartMs;
        } else {
            mEndMs = Math.max(mStartMs, Math.min(millis, mWaveformView.getDuration()));
            millis = mEndMs;
        }
        int x = mWaveformView.millisToPixels(millis);
        int offset = mWaveformView.getOffset();
        if (x < offset + mDefaultMargin) {
            mWaveformView.setOffset(x - mDefaultMargin);
        } else if (x > offset + mWaveformView.getWidth() - mDefaultMargin) {
            mWaveformView.setOffset(x - mWaveformView.getWidth() + mDefaultMargin);
        }
        updateDisplay();
    }

    private void updateDisplay() {
        mWaveformView.setSelection(mStartMs, mEndMs);
        int left = mWaveformView.getLeft() - mWaveformView.getOffset() - mMarkerSize / 2;
        mStartMarker.setTranslationX(left + mWaveformView.millisToPixels(mStartMs));
        mEndMarker.setTranslationX(left + mWaveformView.millisToPixels(mEndMs));
        mTvStartTime.setText(getString(R.string.cutter_start_time, DurationFormatter.format(mStartMs)));
        mTvEndTime.setText(getString(R.string.cutter_end_time, DurationFormatter.format(mEndMs)));
        mZoomIn.setEnabled(mWaveformView.canZoomIn());
        mZoomOut.setEnabled(mWaveformView.canZoomOut());
    }

    /** Types in the start (or end) time; an end before the start, or a start after the end, is refused. */
    public void pickTime(View view) {
        if (!mWaveformView.isLoaded()) {
            ToastUtils.show(this, R.string.msg_select_a_sound);
            return;
        }
        boolean start = view.getId() == R.id.tv_start_time;
        new TimePickerDialog(this)
                .setTotalSeconds(mWaveformView.getDuration() / 1000)
                .setTime((start ? mStartMs : mEndMs) / 1000)
                .setTitle(start ? R.string.cutter_set_start : R.string.cutter_set_end)
                .setListener(seconds -> {
                    long millis = Math.min(seconds * 1000, mWaveformView.getDuration());
                    if (start ? millis >= mEndMs : millis <= mStartMs) {
                        ToastUtils.show(this, R.string.msg_end_before_start);
                        return;
                    }
                    moveMarker(start ? mStartMarker : mEndMarker, millis);
                })
                .show();
    }

    /** Asks the output's name, then writes the selection there through FFmpeg. */
    private void onSave() {
        if (mSoundDetail == null) {
            ToastUtils.show(this, R.string.msg_select_a_sound);
        } else if (mEndMs <= mStartMs) {
            ToastUtils.show(this, R.string.msg_select_a_range);
        } else {
            new RenameFileDialog(this, StoragePaths.CUTTER, ".mp3")
                    .setDefaultName(mSoundDetail.getTitle())
                    .setCallback(values -> runFfmpeg(new String[]{"-i", mSoundDetail.getPath(),
                            "-ss", seconds(mStartMs), "-to", seconds(mEndMs), "-vn",
                            "-ac", values[1], "-b:a", values[2], values[0]}, values[0]))
                    .show();
        }
    }

    private static String seconds(long millis) {
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }

    private void runFfmpeg(String[] command, String output) {
        if (!MainApplication.isFfmpegSupported()) {
            ToastUtils.show(this, R.string.msg_ffmpeg_not_supported);
            return;
        }
        ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle(R.string.tool_processing);
        progress.show();
        FfmpegLoader.getInstance(this).execute(command, new FfmpegExecuteHandler() {
            @Override
            public void onSuccess(String text) {
                ToastUtils.show(MusicCutter.this, R.string.msg_saved_to_studio);
            }

            @Override
            public void onFailure(String text) {
                new File(output).delete();
                ToastUtils.show(MusicCutter.this, R.string.msg_ffmpeg_failed);
            }

            @Override
            public void onFinish() {
                progress.dismiss();
            }
        });
    }

    public void onBtnPlayPauseClicked() {
        if (!mWaveformView.isLoaded()) {
            ToastUtils.show(this, R.string.msg_select_a_sound);
            return;
        }
        if (mPlayer != null) {
            stopPlaying();
            return;
        }
        if (mPlaybackMs < mStartMs || mPlaybackMs >= mEndMs) {
            mPlaybackMs = mStartMs;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mSoundDetail.getPath());
            mPlayer.prepare();
            mPlayer.seekTo((int) mPlaybackMs);
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlaying();
            ToastUtils.show(this, R.string.msg_can_not_load_file);
            return;
        }
        mPlayPauseButton.setImageResource(R.drawable.tool_ic_pause);
        mHandler.post(mPlaybackTicker);
    }

    public void onBtnRewindClicked() {
        skip(-SKIP_MILLIS);
    }

    public void onBtnForwardClicked() {
        skip(SKIP_MILLIS);
    }

    /** Moves playback within the selection. */
    private void skip(long millis) {
        mPlaybackMs = Math.max(mStartMs, Math.min(mPlaybackMs + millis, mEndMs));
        if (mPlayer != null) {
            mPlayer.seekTo((int) mPlaybackMs);
        }
        mWaveformView.setPlayback(mPlaybackMs);
    }

    private void stopPlaying() {
        mHandler.removeCallbacks(mPlaybackTicker);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mPlayPauseButton != null) {
            mPlayPauseButton.setImageResource(R.drawable.tool_ic_play);
        }
    }
}
