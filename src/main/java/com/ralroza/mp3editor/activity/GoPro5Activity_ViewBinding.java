/*
 * Wires the GoPro5Activity fields to views in an inflated layout by id, after the base binding has
 * run. Each view's class is checked, except for mContentElements, which is a plain View.
 */
package com.ralroza.mp3editor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.GoProButton;
import com.ralroza.mp3editor.widget.GoProGradientView;

import butterknife.internal.Utils;

public class GoPro5Activity_ViewBinding extends BaseGoProActivity_ViewBinding {
  public GoPro5Activity target;

  @UiThread
  public GoPro5Activity_ViewBinding(GoPro5Activity target, View source) {
    // Base class fields are bound before this class assigns its own.
    super(target, source);

    this.target = target;

    target.mContentElements = Utils.findRequiredView(source, R.id.contentElements, "field 'mContentElements'");
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'mCloseButton'", ImageView.class);
    target.mGradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'mGradient'", GoProGradientView.class);
    // mBackground is the image view that gets either the config image or the default background
    // drawable.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRatio = Utils.findRequiredViewAsType(source, R.id.ratio, "field 'mRatio'", TextView.class);
    // The four items are looked up as plain TextViews; their compound drawables are tinted later
    // in refreshPaywallUi.
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", TextView.class);
    target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", TextView.class);
    target.mItem3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'mItem3'", TextView.class);
    target.mItem4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'mItem4'", TextView.class);
    // This button is looked up as GoProButton, not the GoPro4Button used on the Go Pro 4 screen.
    target.mGoProButton = Utils.findRequiredViewAsType(source, R.id.goProButton, "field 'mGoProButton'", GoProButton.class);
    target.mBelowButtonText = Utils.findRequiredViewAsType(source, R.id.belowButtonText, "field 'mBelowButtonText'", TextView.class);
    target.mLegalText = Utils.findRequiredViewAsType(source, R.id.legalText, "field 'mLegalText'", TextView.class);
  }
}
