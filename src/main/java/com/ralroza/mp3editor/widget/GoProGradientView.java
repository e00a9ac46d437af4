/*
 * Draws a solid background colour with a vertical gradient limited to the area above a slanted
 * line. setup stores the colours and the line's anchor points and calls updateGradient, which
 * rebuilds the clip path and the shader; onSizeChanged calls it again so both follow the view's
 * size. onDraw fills the background, clips to the path and paints the gradient, while in the
 * layout editor it first loads preset values through setup and fills the clipped area with the
 * flat start colour.
 */
package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.ralroza.mp3editor.R;

public class GoProGradientView extends View {
  public int startColor;
  public int endColor;
  public int backgroundColor;
  public float slantX;
  public float slantY;
  public float slantBottom;
  public boolean inverted;
  public boolean compact;

  public Paint gradientPaint = new Paint();

  public Path clipPath = new Path();

  public GoProGradientView(Context context) {
    this(context, null);
  }

  /**
   * These attributes are read only through this constructor, and both only shape the edit-mode
   * preview.
   */
  public GoProGradientView(Context context, @Nullable AttributeSet attrs) {
    // Reading in a finally block means the TypedArray is recycled even if reading an attribute
    // throws.
    this(context, attrs, 0);
    TypedArray a = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.GoProGradientView, 0, 0);
    try {
      inverted = a.getBoolean(R.styleable.GoProGradientView_inverted, false);
      compact = a.getBoolean(R.styleable.GoProGradientView_compact, false);
    } finally {
      a.recycle();
    }
  }

  public GoProGradientView(Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateGradient();
  }

  public final void updateGradient() {
    // Measured sizes are 0 before the first layout, so a setup call made that early builds a
    // zero-size path and shader until onSizeChanged rebuilds them.
    int w = getMeasuredWidth();
    int h = getMeasuredHeight();

    // The line passes through (slantX, slantY) and (0, slantBottom). Example: slantX 200, slantY
    // 300, slantBottom 400 and width 400 give slope 2 and y 200, so it runs from (-200, 500) to
    // (600, 100). When slantBottom equals slantY and slantX is positive, the float slope is
    // infinite and y is 0, which makes the line horizontal.
    float slope = slantX / (slantBottom - slantY);
    float y = w / slope;

    clipPath.reset();
    // The four points close a shape from the top edge down to the line, reaching one full width
    // past each side of slantX so the slant spans the whole view.
    clipPath.moveTo(slantX - w, 0);
    clipPath.lineTo(slantX - w, slantY + y);
    clipPath.lineTo(slantX + w, slantY - y);
    clipPath.lineTo(slantX + w, 0);
    clipPath.close();

    // The gradient runs from the top to the bottom of the view at its horizontal centre; CLAMP
    // keeps the end colours outside that range.
    Shader linearGradient = new LinearGradient(w / 2f, 0, w / 2f, h, startColor, endColor,
        Shader.TileMode.CLAMP);
    gradientPaint.setShader(linearGradient);
    gradientPaint.setDither(true);
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (isInEditMode()) {
      String defaultColor = inverted ? "#000000" : "#ffffff";
      setup(Color.parseColor(defaultColor), Color.parseColor("#ffffff"),
          Math.round(getMeasuredWidth() / 2f), Math.round(getMeasuredWidth() / 2f),
          Math.round(compact ? getMeasuredHeight() / 5f * 4f : getMeasuredHeight() / 3f * 2f),
          Math.round(getMeasuredHeight() / 5f * 4f));
    }

    canvas.drawColor(backgroundColor);
    // save and restore limit the clip to the gradient fill, so nothing drawn afterwards is
    // clipped.
    canvas.save();
    canvas.clipPath(clipPath);

    if (isInEditMode()) {
      canvas.drawColor(startColor);
    } else {
      canvas.drawPaint(gradientPaint);
    }
    canvas.restore();
  }

  public void setup(@ColorInt int startColor, @ColorInt int endColor,
      @ColorInt int backgroundColor, float centerX, float centerY) {
    // This overload passes one y for both points, which gives the horizontal case described in
    // updateGradient.
    setup(startColor, endColor, backgroundColor, centerX, centerY, centerY);
  }

  public void setup(@ColorInt int startColor, @ColorInt int endColor,
      @ColorInt int backgroundColor, float centerX, float centerTopY, float centerBottomY) {
    this.startColor = startColor;
    this.endColor = endColor;
    this.backgroundColor = backgroundColor;
    this.slantX = centerX;
    this.slantY = centerTopY;
    this.slantBottom = centerBottomY;
    updateGradient();
  }
}
