/*
 * Draws a rounded track and, over it, a rounded fill whose width is the share of progress in max.
 * The setters only store the value and ask for a redraw. Nothing keeps progress between 0 and max;
 * the drawing clamps the fraction instead.
 */
package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralroza.mp3editor.R;

/**
 * A horizontal bar whose progress and maximum are longs (milliseconds of audio).
 */
public class CustomProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long max = 100;
    private long progress;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.studio_progress_track));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends of the track and the fill fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Example: progress 30000 of max 120000 fills a quarter of the width. A max of zero or
        // less draws no fill, and progress past max fills the whole width.
        float fraction = max <= 0 ? 0 : Math.min(1f, Math.max(0f, (float) progress / max));
        rect.set(0, 0, getWidth() * fraction, getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
