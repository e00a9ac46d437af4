/*
 * Turns touches and left/right key presses on a round handle into MarkerListener callbacks, each
 * carrying the marker itself plus a raw screen x or a step of -1 or 1. Without a listener, touches
 * fall through to View's own handling. Keys then reach the superclass. Touch-down takes focus, and
 * every focus change redraws the view. As a result, the focus ring always sits on the marker last
 * touched or reached by keys.
 */
package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * A handle over the waveform that the user drags, or moves with the left and right keys once focused,
 * to set where the selection starts or ends. It only reports; its listener moves it. Drawn as a solid
 * dot, ringed while focused.
 */
public class MarkerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFocusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkerListener mListener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being focusable lets requestFocus succeed on touch-down and lets onKeyDown receive the
        // arrow keys at all.
        setFocusable(true);
        mPaint.setColor(Color.BLUE);
        mFocusPaint.setColor(Color.BLACK);
        mFocusPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels converted to real pixels; at density 3 the ring is 6 px
        // wide.
        mFocusPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setListener(MarkerListener listener) {
        mListener = listener;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taking focus here sends later arrow keys to this marker and shows its ring.
                requestFocus();
                // getRawX is measured from the screen, so it does not shift when the listener
                // moves this view under the finger.
                mListener.markerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                mListener.markerTouchMove(this, event.getRawX());
                break;
        }
        // Every action with a listener is consumed, including up and cancel, so the whole gesture
        // keeps coming to this view.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the two arrow keys are consumed; every other key goes to the superclass.
        if (mListener != null && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            mListener.markerKeyMove(this, keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraw so the ring appears or disappears with focus.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side keeps the dot inside the view; a 40 by 30 view gives radius 15.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        if (isFocused()) {
            // The stroke is centred on the path, so insetting by its width keeps it inside the
            // dot: radius 15 and stroke 6 draw at 12, covering 9 to 15.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - mFocusPaint.getStrokeWidth(), mFocusPaint);
        }
    }

    public interface MarkerListener {
        /** x: where the touch is on the screen. */
        void markerTouchStart(MarkerView marker, float x);

        void markerTouchMove(MarkerView marker, float x);

        /** direction: -1 for left, 1 for right. */
        void markerKeyMove(MarkerView marker, int direction);
    }
}
