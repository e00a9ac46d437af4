/*
 * Extends the base binding with the fields that GoPro2Activity declares itself. The base
 * constructor runs first and attaches the click listeners, and then this one fills the subclass
 * fields. Every lookup here is required and type-checked, so a missing id or a view of another
 * class throws during construction.
 */
package com.ralroza.mp3editor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.GoProButton;
import com.ralroza.mp3editor.widget.GoProGradientView;

public class GoPro2Activity_ViewBinding extends BaseGoProActivity_ViewBinding {
  public GoPro2Activity activity;

  @UiThread
  public GoPro2Activity_ViewBinding(GoPro2Activity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // This sets the subclass's own mContentElements; the base constructor has already set the base
    // field of the same name to the same view.
    activity.mContentElements = Utils.findRequiredView(source, R.id.contentElements, "field 'mContentElements'");
    // The close and go-pro buttons are looked up twice in total: once in the base for the listener
    // and once here for the typed field.
    activity.mCloseButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'mCloseButton'", ImageView.class);
    activity.mGradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'mGradient'", GoProGradientView.class);
    activity.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    activity.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    activity.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    activity.mGoProButton = Utils.findRequiredViewAsType(source, R.id.goProButton, "field 'mGoProButton'", GoProButton.class);
    activity.mBelowButtonText = Utils.findRequiredViewAsType(source, R.id.belowButtonText, "field 'mBelowButtonText'", TextView.class);
    activity.mLegalText = Utils.findRequiredViewAsType(source, R.id.legalText, "field 'mLegalText'", TextView.class);
  }
}
