/*
 * Composite button that inflates its layout into itself and lets callers set the tint, an optional
 * icon, title and subtitle, and either an oval or a rectangular shape. Shape and icon both affect
 * where the text sits: setIcon and setOval each end with updateMargins, which recomputes the left
 * and right margins of both text views. The title colour also tints the icon.
 */
package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroza.mp3editor.R;

public class GoProButton extends FrameLayout {
  @BindView(R.id.background) ImageView mBackground;
  @BindView(R.id.background_shadow) ImageView mBackgroundShadow;
  @BindView(R.id.foreground) ImageView mForeground;
  @BindView(R.id.icon) ImageView mIcon;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.subtitle) TextView mSubTitle;
  /**
   * Read by updateMargins; assigning the field directly does not swap the drawables or margins,
   * which only setOval does.
   */
  public boolean oval = false;

  public GoProButton(Context context) {
    this(context, null);
  }

  public GoProButton(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GoProButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateContent();
  }

  public final void inflateContent() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.go_pro_button, this, false);
    addView(v);
    ButterKnife.bind(this, v);
  }

  @Override
  public void setBackgroundTintList(@Nullable ColorStateList tintList) {
    ImageViewCompat.setImageTintList(mBackground, tintList);
    ImageViewCompat.setImageTintList(mForeground, tintList);
  }

  /**
   * Id 0 hides the icon; the margins are then recomputed, since icon visibility decides which
   * margin rule applies.
   */
  public void setIcon(@DrawableRes int icon) {
    if (icon != 0) {
      mIcon.setImageResource(icon);
      mIcon.setVisibility(View.VISIBLE);
    } else {
      mIcon.setVisibility(View.GONE);
    }
    updateMargins();
  }

  /**
   * Background, shadow and pressed-state foreground are swapped together so all three layers share
   * the same shape.
   */
  public void setOval(boolean oval) {
    this.oval = oval;
    mBackground.setImageResource(
        oval ? R.drawable.go_pro_oval_button_background : R.drawable.go_pro_rect_button_background);
    mBackgroundShadow.setImageResource(
        oval ? R.drawable.go_pro_oval_button_shadow : R.drawable.go_pro_rect_button_shadow);
    mForeground.setImageResource(oval ? R.drawable.go_pro_oval_button_selectable_background
        : R.drawable.go_pro_rect_button_selectable_background);
    updateMargins();
  }

  public void setSubtitleText(Spanned txt) {
    if (!TextUtils.isEmpty(txt)) {
      mSubTitle.setText(txt);
      mSubTitle.setVisibility(VISIBLE);
    } else {
      mSubTitle.setVisibility(GONE);
    }
  }

  public void setSubtitleTextColor(@ColorInt int textColor) {
    mSubTitle.setTextColor(textColor);
  }

  public void setTitleText(Spanned txt) {
    mTitle.setText(txt);
  }

  public void setTitleTextColor(@ColorInt int textColor) {
    mTitle.setTextColor(textColor);
    ImageViewCompat.setImageTintList(mIcon, ColorStateList.valueOf(textColor));
  }

  /**
   * Runs only from setIcon and setOval, so until one of them is called the text keeps the margins
   * from the layout. A visible icon takes precedence over the shape.
   */
  public final void updateMargins() {
    boolean hasIcon = mIcon.getVisibility() == VISIBLE;
    int marginStart;
    int marginEnd;
    if (hasIcon) {
      // Both values read the same dimension. With 16px, start is 8 and end is 16 + 16 + 8 = 40;
      // integer division makes 15px give 7 and 37.
      int margin =
          getResources().getDimensionPixelSize(R.dimen.go_pro_button_icon_padding);
      int padding =
          getResources().getDimensionPixelSize(R.dimen.go_pro_button_icon_padding);
      marginStart = margin / 2;
      marginEnd = margin + padding + marginStart;
    } else if (oval) {
      marginStart = getResources().getDimensionPixelSize(R.dimen.go_pro_oval_button_radius);
      marginEnd = marginStart;
    } else {
      marginStart = getResources().getDimensionPixelSize(R.dimen.go_pro_rect_button_radius);
      marginEnd = marginStart;
    }

    // The cast requires the text views' layout params to be MarginLayoutParams; any other type
    // throws ClassCastException.
    ViewGroup.MarginLayoutParams titleLp = (ViewGroup.MarginLayoutParams) mTitle.getLayoutParams();
    titleLp.leftMargin = marginStart;
    titleLp.rightMargin = marginEnd;
    // Setting the params again requests a layout pass, so the changed margins take effect.
    mTitle.setLayoutParams(titleLp);

    ViewGroup.MarginLayoutParams subtitleLp = (ViewGroup.MarginLayoutParams) mSubTitle.getLayoutParams();
    subtitleLp.leftMargin = marginStart;
    subtitleLp.rightMargin = marginEnd;
    mSubTitle.setLayoutParams(subtitleLp);
  }
}
