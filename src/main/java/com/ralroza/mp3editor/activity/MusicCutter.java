/*
 * Lets the user choose a range of a sound on its waveform and writes that range to a new file with
 * FFmpeg. The range lives in mStartMs and mEndMs. Marker drags, key moves and typed times all go
 * through moveMarker, which clamps the range and scrolls the waveform, and then updateDisplay
 * redraws the markers, times and zoom buttons. Picking a sound empties the range until
 * waveformLoaded sets it to the whole duration. Preview playback uses its own MediaPlayer, started
 * at mPlaybackMs and polled every 50 ms so that it stops at the end of the range.
 */
package com.ralroza.mp3editor.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.utils.ToastUtils;
import com.ralroza.mp3editor.widget.MarkerView;
import com.ralroza.mp3editor.widget.WaveformView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.music.adapter.TimePickerDialog;
import storage.StoragePaths;

/**
 * Cuts the part of a sound between the start and end markers into a new file in the studio folder.
 * The markers are dragged over the waveform, moved with the arrow keys, or set by tapping the start and
 * end times; the selection plays from the play button.
 */
public class MusicCutter extends BaseToolActivity implements WaveformView.WaveformListener, MarkerView.MarkerListener {
    /**
     * The rewind and forward buttons move playback by 5 seconds.
     */
    private static final int SKIP_MILLIS = 5000;

    public WaveformView mWaveformView;
    public MarkerView mStartMarker;
    public MarkerView mEndMarker;
    public TextView mInfo;
    public ImageView mPlayPauseButton;
    public ImageView mZoomIn;
    public ImageView mZoomOut;
    public TextView mTvStartTime;
    public TextView mTvEndTime;
    public int mColorAccent;
    public int mMarkerSize;
    /**
     * mDefaultMargin is the gap in pixels that moveMarker keeps between a marker and the
     * waveform's visible edges; half of mMarkerSize is subtracted so that a marker's centre sits
     * on its time.
     */
    public int mDefaultMargin;

    /**
     * Selection bounds in milliseconds; moveMarker keeps 0 <= mStartMs <= mEndMs <= duration.
     */
    long mStartMs;
    long mEndMs;
    /**
     * This position is kept after playback stops, so the next play resumes here if it still lies
     * inside the range.
     */
    private long mPlaybackMs;
    private MediaPlayer mPlayer;
    private float mTouchX;
    /**
     * The touch-down x and the marker's time at that moment; each drag step is measured from these
     * values, not from the previous step.
     */
    private long mTouchMs;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPlaybackTicker = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null) {
                return;
            }
            mPlaybackMs = mPlayer.getCurrentPosition();
            // Playback stops at the end of the range, or when the player has stopped on its own,
            // for example at the end of the file.
            if (mPlaybackMs >= mEndMs || !mPlayer.isPlaying()) {
                stopPlaying();
                // Resetting to the start makes the next play begin at the start of the range.
                mPlaybackMs = mStartMs;
            } else {
                mHandler.postDelayed(this, 50);
            }
            // stopPlaying nulls mPlayer, so after a stop -1 is passed instead of a position.
            mWaveformView.setPlayback(mPlayer == null ? -1 : mPlaybackMs);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    protected int getLayoutId() {
        return R.layout.activity_music_cutter;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.CUTTER;
    }

    @Override
    protected void onSoundPicked(SoundDetail detail) {
        super.onSoundPicked(detail);
        // The range stays empty while the waveform loads, so checkSettings refuses to save until
        // waveformLoaded sets it.
        mStartMs = mEndMs = 0;
        mInfo.setText(detail.getTitle());
        mStartMarker.setVisibility(View.INVISIBLE);
        mEndMarker.setVisibility(View.INVISIBLE);
        mWaveformView.load(detail.getPath());
    }

    @Override
    public void waveformLoaded(boolean success) {
        // On failure the markers stay hidden and the range stays empty, so saving is refused.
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
        // Only the start marker maps to mStartMs; any other marker is treated as the end marker.
        mTouchMs = marker == mStartMarker ? mStartMs : mEndMs;
    }

    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        // The pixel distance is turned into time and then given the drag's direction: a drag 30 px
        // to the left of the touch point subtracts pixelsToMillis(30) from the time at touch-down.
        long delta = mWaveformView.pixelsToMillis(Math.round(Math.abs(x - mTouchX)));
        moveMarker(marker, mTouchMs + (x < mTouchX ? -delta : delta));
    }

    @Override
    public void markerKeyMove(MarkerView marker, int direction) {
        // The step is the larger of one waveform frame and one pixel's worth of time, so a key
        // press moves the marker by at least one pixel at any zoom.
        long step = Math.max(1000 / WaveformView.FRAMES_PER_SECOND, mWaveformView.pixelsToMillis(1));
        moveMarker(marker, (marker == mStartMarker ? mStartMs : mEndMs) + direction * step);
    }

    /** A marker stops at the other one and at the sound's ends; the waveform scrolls to keep it in view. */
    private void moveMarker(MarkerView marker, long millis) {
        if (marker == mStartMarker) {
            // The start is clamped to 0..mEndMs: dragging it to 70000 with the end at 60000 leaves
            // it at 60000.
            mStartMs = Math.max(0, Math.min(millis, mEndMs));
            millis = mStartMs;
        } else {
            // The end is clamped between the start and the sound's duration.
            mEndMs = Math.max(mStartMs, Math.min(millis, mWaveformView.getDuration()));
            millis = mEndMs;
        }
        int x = mWaveformView.millisToPixels(millis);
        int offset = mWaveformView.getOffset();
        // The view scrolls so that the marker stays mDefaultMargin inside the edges: with offset
        // 1000, width 800, margin 20 and x 1790, x is past 1780, so the offset becomes 1790 - 800
        // + 20 = 1010.
        if (x < offset + mDefaultMargin) {
            mWaveformView.setOffset(x - mDefaultMargin);
        } else if (x > offset + mWaveformView.getWidth() - mDefaultMargin) {
            mWaveformView.setOffset(x - mWaveformView.getWidth() + mDefaultMargin);
        }
        updateDisplay();
    }

    private void updateDisplay() {
        mWaveformView.setSelection(mStartMs, mEndMs);
        // Marker positions are screen-relative: the waveform's left edge, less the scroll offset,
        // less half a marker.
        int left = mWaveformView.getLeft() - mWaveformView.getOffset() - mMarkerSize / 2;
        mStartMarker.setTranslationX(left + mWaveformView.millisToPixels(mStartMs));
        mEndMarker.setTranslationX(left + mWaveformView.millisToPixels(mEndMs));
        mTvStartTime.setText(getString(R.string.cutter_start_time, DurationFormatter.format(mStartMs)));
        mTvEndTime.setText(getString(R.string.cutter_end_time, DurationFormatter.format(mEndMs)));
        // Zoom buttons are enabled only while the waveform can still zoom that way.
        mZoomIn.setEnabled(mWaveformView.canZoomIn());
        mZoomOut.setEnabled(mWaveformView.canZoomOut());
    }

    /** Types in the start (or end) time; an end before the start, or a start after the end, is refused. */
    public void pickTime(View view) {
        if (!mWaveformView.isLoaded()) {
            ToastUtils.show(this, R.string.msg_select_a_sound);
            return;
        }
        // The tapped view decides which bound is edited: the start-time text edits the start, and
        // any other view edits the end.
        boolean start = view.getId() == R.id.tv_start_time;
        new TimePickerDialog(this)
                .setTotalSeconds(mWaveformView.getDuration() / 1000)
                .setTime((start ? mStartMs : mEndMs) / 1000)
                .setTitle(start ? R.string.cutter_set_start : R.string.cutter_set_end)
                .setListener(seconds -> {
                    // Whole seconds from the picker are capped at the sound's duration in
                    // milliseconds.
                    long millis = Math.min(seconds * 1000, mWaveformView.getDuration());
                    // Equal times are refused too, so a typed start must lie before the end and a
                    // typed end after the start.
                    if (start ? millis >= mEndMs : millis <= mStartMs) {
                        ToastUtils.show(this, R.string.msg_end_before_start);
                        return;
                    }
                    moveMarker(start ? mStartMarker : mEndMarker, millis);
                })
                .show();
    }

    /** The progress follows the selection, which is what FFmpeg writes. */
    @Override
    protected void onSave() {
        // Without a picked sound, the base class's onSave runs instead.
        if (mSoundDetail == null) {
            super.onSave();
        } else if (checkSettings()) {
            // The expected length is the range, for example 15000 to 45000 ms gives 30000.
            askOutputName(getOutputExtension(), showOutputOptions(), mEndMs - mStartMs);
        }
    }

    @Override
    protected boolean checkSettings() {
        // An empty range, as left after picking or after a failed load, is refused.
        if (mEndMs <= mStartMs) {
            ToastUtils.show(this, R.string.msg_select_a_range);
            return false;
        }
        return true;
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // With "-ss" and "-to" after "-i", FFmpeg trims the decoded input to the range in seconds;
        // "-vn" drops picture streams.
        List<String> args = new ArrayList<>(Arrays.asList("-i", mSoundDetail.getPath(),
                "-ss", seconds(mStartMs), "-to", seconds(mEndMs), "-vn"));
        args.addAll(encoding(output, channel, bitrate, sampleRate));
        args.add(output);
        return args.toArray(new String[0]);
    }

    public void onBtnPlayPauseClicked() {
        if (!mWaveformView.isLoaded()) {
            ToastUtils.show(this, R.string.msg_select_a_sound);
            return;
        }
        // A second press while playing stops playback instead of starting another player.
        if (mPlayer != null) {
            stopPlaying();
            return;
        }
        // Playback outside the range restarts from the range's start.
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
            // stopPlaying releases the partly set-up player and resets the button.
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
        // Clamped to the range: with range 10000 to 40000 and playback at 12000, a rewind gives
        // 7000, which becomes 10000.
        mPlaybackMs = Math.max(mStartMs, Math.min(mPlaybackMs + millis, mEndMs));
        if (mPlayer != null) {
            // When stopped, only the stored position moves and the next play starts from it.
            mPlayer.seekTo((int) mPlaybackMs);
        }
        mWaveformView.setPlayback(mPlaybackMs);
    }

    @Override
    protected void stopPlaying() {
        // The base class's stopPlaying runs first; then the ticker is removed before the player is
        // released so that it never reads a released player.
        super.stopPlaying();
        mHandler.removeCallbacks(mPlaybackTicker);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // The null check lets this run when the button is not bound.
        if (mPlayPauseButton != null) {
            mPlayPauseButton.setImageResource(R.drawable.tool_ic_play);
        }
    }
}
