/*
 * Wires the GoPro4Activity fields to views in an inflated layout by id, after the base class
 * binding has filled its own fields.
 */
package com.ralroza.mp3editor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.GoPro4Button;
import com.ralroza.mp3editor.widget.GoProGradientView;

import butterknife.internal.Utils;

public class GoPro4Activity_ViewBinding extends BaseGoProActivity_ViewBinding {
  public GoPro4Activity target;

  @UiThread
  public GoPro4Activity_ViewBinding(GoPro4Activity target, View source) {
    super(target, source);

    this.target = target;

    // mContentElements is a plain View, so it needs no class check; every other lookup also checks
    // the view's class and fails with the quoted field name when the id is missing or the type
    // differs.
    target.mContentElements = Utils.findRequiredView(source, R.id.contentElements, "field 'mContentElements'");
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'mCloseButton'", ImageView.class);
    target.mGradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'mGradient'", GoProGradientView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mGoProButton = Utils.findRequiredViewAsType(source, R.id.goProButton, "field 'mGoProButton'", GoPro4Button.class);
    // Both buttons use the GoPro4Button class and are looked up under different ids.
    target.mWatchAdButton = Utils.findRequiredViewAsType(source, R.id.watchAdButton, "field 'mWatchAdButton'", GoPro4Button.class);
    target.mLegalText = Utils.findRequiredViewAsType(source, R.id.legalText, "field 'mLegalText'", TextView.class);
  }
}
