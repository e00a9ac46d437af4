/*
 * Composite button that inflates its layout into itself and offers setters for background tint, an
 * optional icon and four lines of text. The child views are bound in the constructor, so any
 * setter can be called right after construction. Description and subtitle collapse for empty text,
 * the icon collapses for id 0, and the top text colour also tints the icon.
 */
package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class GoPro4Button extends FrameLayout {
  @BindView(R.id.background) ImageView mBackground;
  @BindView(R.id.foreground) ImageView mForeground;
  @BindView(R.id.icon) ImageView mIcon;
  @BindView(R.id.top) TextView mTop;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.subtitle) TextView mSubTitle;
  @BindView(R.id.description) TextView mDescription;

  public GoPro4Button(Context context) {
    this(context, null);
  }

  public GoPro4Button(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GoPro4Button(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateContent();
  }

  public final void inflateContent() {
    // The layout is inflated unattached and then added, so its root becomes this view's single
    // child, and ButterKnife binds against that child.
    View v = LayoutInflater.from(getContext()).inflate(R.layout.go_pro4_button, this, false);
    addView(v);
    ButterKnife.bind(this, v);
  }

  /**
   * The tint goes to the two image layers as an image tint rather than to this view's own
   * background.
   */
  @Override
  public void setBackgroundTintList(@Nullable ColorStateList tintList) {
    ImageViewCompat.setImageTintList(mBackground, tintList);
    ImageViewCompat.setImageTintList(mForeground, tintList);
  }

  public void setDescriptionText(Spanned text) {
    // TextUtils.isEmpty treats null and zero-length text alike, so either one hides the
    // description with GONE, which frees its space.
    if (!TextUtils.isEmpty(text)) {
      mDescription.setText(text);
      mDescription.setVisibility(VISIBLE);
    } else {
      mDescription.setVisibility(GONE);
    }
  }

  public void setDescriptionTextColor(@ColorInt int textColor) {
    mDescription.setTextColor(textColor);
  }

  public void setIcon(@DrawableRes int icon) {
    // Resource id 0 means "no icon" and hides the view instead of loading anything.
    if (icon != 0) {
      mIcon.setImageResource(icon);
      mIcon.setVisibility(View.VISIBLE);
    } else {
      mIcon.setVisibility(View.GONE);
    }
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

  /**
   * Unlike subtitle and description, the title and top lines are never hidden, even when given
   * empty text.
   */
  public void setTitleText(Spanned txt) {
    mTitle.setText(txt);
  }

  public void setTitleTextColor(@ColorInt int textColor) {
    mTitle.setTextColor(textColor);
  }

  public void setTopText(Spanned txt) {
    mTop.setText(txt);
  }

  public void setTopTextColor(@ColorInt int color) {
    // The icon tint follows the top text colour, so a later setTopTextColor call recolours both.
    mTop.setTextColor(color);
    ImageViewCompat.setImageTintList(mIcon, ColorStateList.valueOf(color));
  }
}
