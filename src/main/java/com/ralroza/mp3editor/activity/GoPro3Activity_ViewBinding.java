/*
 * Assigns this screen's views from the inflated layout to the matching GoPro3Activity fields after
 * the base class binding has run. Required views are looked up with the Utils required-view
 * helpers. The subtitle3, subtitle6 and aboveButtonText views are looked up with the optional
 * helper, and contentElementsInner with a plain findViewById. The fields from those optional
 * lookups match the @Nullable annotations in the activity and can stay null when the layout lacks
 * those ids. The target reference is kept in a field.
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

public class GoPro3Activity_ViewBinding extends BaseGoProActivity_ViewBinding {
  public GoPro3Activity target;

  @UiThread
  public GoPro3Activity_ViewBinding(GoPro3Activity target, View source) {
    // The base binding runs first so the inherited fields are assigned before this class's fields.
    super(target, source);

    this.target = target;

    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'mCloseButton'", ImageView.class);
    target.mGradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'mGradient'", GoProGradientView.class);
    // A plain lookup that does no type check and leaves the field null when the id is missing.
    target.mContentElementsInner = source.findViewById(R.id.contentElementsInner);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle1 = Utils.findRequiredViewAsType(source, R.id.subtitle1, "field 'mSubtitle1'", TextView.class);
    target.mSubtitle2 = Utils.findRequiredViewAsType(source, R.id.subtitle2, "field 'mSubtitle2'", TextView.class);
    target.mSubtitle3 = Utils.findOptionalViewAsType(source, R.id.subtitle3, "field 'mSubtitle3'", TextView.class);
    target.mSubtitle4 = Utils.findRequiredViewAsType(source, R.id.subtitle4, "field 'mSubtitle4'", TextView.class);
    target.mSubtitle5 = Utils.findRequiredViewAsType(source, R.id.subtitle5, "field 'mSubtitle5'", TextView.class);
    target.mSubtitle6 = Utils.findOptionalViewAsType(source, R.id.subtitle6, "field 'mSubtitle6'", TextView.class);
    target.mAboveButtonText = Utils.findOptionalViewAsType(source, R.id.aboveButtonText, "field 'mAboveButtonText'", TextView.class);
    target.mButtons = Utils.findRequiredView(source, R.id.buttons, "field 'mButtons'");
    target.mGoProButton = Utils.findRequiredViewAsType(source, R.id.goProButton, "field 'mGoProButton'", GoProButton.class);
    target.mWatchAdButton = Utils.findRequiredViewAsType(source, R.id.watchAdButton, "field 'mWatchAdButton'", GoProButton.class);
    target.mBelowButtonText = Utils.findRequiredViewAsType(source, R.id.belowButtonText, "field 'mBelowButtonText'", TextView.class);
    target.mLegalText = Utils.findRequiredViewAsType(source, R.id.legalText, "field 'mLegalText'", TextView.class);
  }
}
