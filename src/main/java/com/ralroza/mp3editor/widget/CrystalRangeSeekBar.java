/*
 * Draws a bar with a highlighted selected range and two round thumbs, and turns touches into a
 * range of values. Values map to pixels through toX and back through toValue, and both leave one
 * thumb radius of inset at each end. The chained setters store the bounds and start values, but
 * the selection only takes them when apply() runs. A touch moves the nearer thumb, and every
 * change goes to the listener and triggers a redraw.
 */
package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that choose a range between a minimum and a maximum value. The listener is
 * told the chosen range whenever a thumb moves or apply() sets it.
 */
public class CrystalRangeSeekBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels, 12 dp. It also sets the bar's inset at each end and the measured
     * height of three radii.
     */
    private final float thumbRadius;
    private float minValue;
    private float maxValue = 100;
    private float selectedMin;
    private float selectedMax = 100;
    /**
     * A value below zero means no start was given, so apply() falls back to the bound. A negative
     * start value is read the same way.
     */
    private float startMin = -1;
    private float startMax = -1;
    /** 0: none, 1: min thumb, 2: max thumb. */
    private int pressedThumb;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekBar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        thumbPaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
    }

    public CrystalRangeSeekBar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekBar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekBar setMinStartValue(float value) {
        this.startMin = value;
        return this;
    }

    public CrystalRangeSeekBar setMaxStartValue(float value) {
        this.startMax = value;
        return this;
    }

    /** Sets the range from the start values (whole bar where none is given) and tells the listener. */
    public void apply() {
        // Example: bounds 0 to 100 with start values 20 and 150 give a selection of 20 to 100,
        // since each value is clamped to the bounds.
        selectedMin = clamp(startMin < 0 ? minValue : startMin);
        selectedMax = clamp(startMax < 0 ? maxValue : startMax);
        // The start values are reset after use, so a later apply() with no new ones selects the
        // whole bar.
        startMin = -1;
        startMax = -1;
        notifyChanged();
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        // Tells the new listener the current range straight away.
        notifyChanged();
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.valueChanged(selectedMin, selectedMax);
        }
        invalidate();
    }

    private float toX(float value) {
        float width = getWidth() - 2 * thumbRadius;
        // Example: a width of 224 px with radius 12 leaves a 200 px track, so on a 0 to 100 bar
        // the value 25 sits at 12 + 50 = 62. Equal bounds put every value at the left end.
        return thumbRadius + (maxValue > minValue ? (value - minValue) / (maxValue - minValue) * width : 0);
    }

    private float toValue(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // Inverse of toX, clamped to the bounds. The width is held at 1 or more so that a view not
        // yet laid out does not divide by zero.
        return clamp(minValue + (x - thumbRadius) / Math.max(1, width) * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float half = thumbRadius / 4;
        canvas.drawRect(thumbRadius, y - half, getWidth() - thumbRadius, y + half, barPaint);
        canvas.drawRect(toX(selectedMin), y - half, toX(selectedMax), y + half, rangePaint);
        canvas.drawCircle(toX(selectedMin), y, thumbRadius, thumbPaint);
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the min thumb. When both thumbs sit on one spot, a press moves the
                // min thumb, and it can only go left because it cannot pass the max.
                pressedThumb = Math.abs(x - toX(selectedMin)) <= Math.abs(x - toX(selectedMax)) ? 1 : 2;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a tap moves the nearer thumb there
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == 1) {
                    // The thumbs cannot cross: min stays at or below max, and max stays at or
                    // above min.
                    selectedMin = Math.min(toValue(x), selectedMax);
                } else if (pressedThumb == 2) {
                    selectedMax = Math.max(toValue(x), selectedMin);
                }
                notifyChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing ends the drag. A MOVE without a new DOWN then changes no value but
                // still notifies the listener.
                pressedThumb = 0;
                return true;
        }
        // Other actions, such as a second pointer going down, get View's default handling.
        return super.onTouchEvent(event);
    }

    public interface OnRangeSeekbarChangeListener {
        void valueChanged(Number minValue, Number maxValue);
    }
}
