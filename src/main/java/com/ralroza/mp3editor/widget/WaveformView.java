package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import core.common.ffmpeg.FfmpegExecuteHandler;
import core.common.ffmpeg.FfmpegLoader;

/**
 * The sound's waveform, one peak for each 10 ms frame of its samples, which FFmpeg decodes to 16-bit mono
 * PCM. Zoom level 0 fits the whole sound into the view; each level above doubles the scale, up to four
 * pixels a frame. Positions are pixels counted from the sound's start; the view shows them from the
 * scroll offset on, which a drag on the waveform moves. The part between start and end is drawn in the
 * selection colour.
 */
public class WaveformView extends View {
    public static final int FRAMES_PER_SECOND = 100;
    private static final int MAX_PIXELS_PER_FRAME = 4;
    private static final int SAMPLE_RATE = 8000;
    private static final int SAMPLES_PER_FRAME = SAMPLE_RATE / FRAMES_PER_SECOND;

    private final Paint mWavePaint = new Paint();
    private final Paint mSelectedPaint = new Paint();
    private final Paint mPlaybackPaint = new Paint();
    private float[] mPeaks;
    private int mZoomLevel;
    private int mOffset;
    private long mStartMs;
    private long mEndMs;
    private long mPlaybackMs = -1;
    private float mTouchX;
    private int mTouchOffset;
    private WaveformListener mListener;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(Color.GRAY);
        mSelectedPaint.setColor(Color.BLUE);
        mPlaybackPaint.setColor(Color.RED);
        mPlaybackPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setListener(WaveformListener listener) {
        mListener = listener;
    }

    public void setSelectedColor(int color) {
        mSelectedPaint.setColor(color);
        invalidate();
    }

    /**
     * Decodes the sound at path through FFmpeg into a file in the cache folder and reads its peaks;
     * the listener hears waveformLoaded when done.
     */
    public void load(String path) {
        mPeaks = null;
        File raw = new File(getContext().getCacheDir(), "waveform.pcm");
        String[] command = {"-i", path, "-vn", "-ac", "1", "-ar", String.valueOf(SAMPLE_RATE),
                "-f", "s16le", "-acodec", "pcm_s16le", raw.getPath()};
        FfmpegLoader.getInstance(getContext()).execute(command, new FfmpegExecuteHandler() {
            @Override
            public void onSuccess(String output) {
                try {
                    setPeaks(readPeaks(raw));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                raw.delete();
                if (mListener != null) {
                    mListener.waveformLoaded(isLoaded());
                }
            }
        });
    }

    private static float[] readPeaks(File raw) throws IOException {
        int frames = (int) ((raw.length() / 2 + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME);
        float[] peaks = new float[frames];
        float loudest = 0;
        try (InputStream in = new BufferedInputStream(new FileInputStream(raw))) {
            for (int frame = 0; frame < frames; frame++) {
                int peak = 0;
                for (int i = 0; i < SAMPLES_PER_FRAME; i++) {
                    int low = in.read();
                    int high = in.read();
                    if (high < 0) {
                        break;
                    }
                    peak = Math.max(peak, Math.abs((short) (low | high << 8)));
                }
                peaks[frame] = peak;
                loudest = Math.max(loudest, peak);
            }
        }
        for (int frame = 0; frame < frames && loudest > 0; frame++) {
            peaks[frame] /= loudest;
        }
        return peaks;
    }

    private void setPeaks(float[] peaks) {
        mPeaks = peaks.length > 0 ? peaks : null;
        mZoomLevel = 0;
        mOffset = 0;
        mPlaybackMs = -1;
        invalidate();
    }

    public boolean isLoaded() {
        return mPeaks != null;
    }

    /** Length of the decoded sound in milliseconds. */
    public long getDuration() {
        return mPeaks == null ? 0 : mPeaks.length * 1000L / FRAMES_PER_SECOND;
    }

    private double pixelsPerSecond(int level) {
        double fit = getWidth() * 1000.0 / Math.max(getDuration(), 1);
        return fit * (1 << level);
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    public boolean canZoomIn() {
        return isLoaded() && pixelsPerSecond(mZoomLevel + 1) <= MAX_PIXELS_PER_FRAME * FRAMES_PER_SECOND;
    }

    public boolean canZoomOut() {
        return mZoomLevel > 0;
    }

    /** Doubles the scale around the view's centre. */
    public void zoomIn() {
        if (canZoomIn()) {
            mZoomLevel++;
            setOffset(mOffset * 2 + getWidth() / 2);
        }
    }

    /** Halves the scale around the view's centre. */
    public void zoomOut() {
        if (canZoomOut()) {
            mZoomLevel--;
            setOffset((mOffset + getWidth() / 2) / 2 - getWidth() / 2);
        }
    }

    public int millisToPixels(long millis) {
        return (int) Math.round(millis * pixelsPerSecond(mZoomLevel) / 1000);
    }

    public long pixelsToMillis(int pixels) {
        double scale = pixelsPerSecond(mZoomLevel);
        return scale <= 0 ? 0 : Math.round(pixels * 1000 / scale);
    }

    /** Width of the whole sound at this zoom level, in pixels. */
    public int maxPos() {
        return millisToPixels(getDuration());
    }

    public int getOffset() {
        return mOffset;
    }

    /** Scrolls so that pixel offset is at the view's left edge, within the sound. */
    public void setOffset(int offset) {
        mOffset = Math.max(0, Math.min(offset, maxPos() - getWidth()));
        invalidate();
        if (mListener != null) {
            mListener.waveformScrolled();
        }
    }

    public void setSelection(long startMs, long endMs) {
        mStartMs = startMs;
        mEndMs = endMs;
        invalidate();
    }

    /** Where playback is, or -1 when nothing plays. */
    public void setPlayback(long millis) {
        mPlaybackMs = millis;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isLoaded()) {
            setOffset(oldw > 0 ? mOffset * w / oldw : 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchOffset = mOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(mTouchOffset + (int) (mTouchX - event.getX()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPeaks == null) {
            return;
        }
        float middle = getHeight() / 2f;
        int start = millisToPixels(mStartMs);
        int end = millisToPixels(mEndMs);
        double framesPerPixel = FRAMES_PER_SECOND / pixelsPerSecond(mZoomLevel);
        for (int x = 0; x < getWidth(); x++) {
            int pos = mOffset + x;
            int frame = (int) (pos * framesPerPixel);
            if (frame >= mPeaks.length) {
                break;
            }
            float half = Math.max(1, mPeaks[frame] * middle);
            canvas.drawLine(x, middle - half, x, middle + half, pos >= start && pos < end ? mSelectedPaint : mWavePaint);
        }
        if (mPlaybackMs >= 0) {
            int x = millisToPixels(mPlaybackMs) - mOffset;
            canvas.drawLine(x, 0, x, getHeight(), mPlaybackPaint);
        }
    }

    public interface WaveformListener {
        void waveformLoaded(boolean success);

        void waveformScrolled();
    }
}
