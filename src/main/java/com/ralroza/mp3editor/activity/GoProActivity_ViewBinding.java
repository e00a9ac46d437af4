/*
 * Finds each view of the go pro layout by id and assigns it to the matching field of
 * GoProActivity. Every lookup is required and most are typed, so a missing id or a wrong view
 * class fails during construction, with the field name in the error message. The target activity
 * is kept in a field.
 */
package com.ralroza.mp3editor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.GoProButton;
import com.ralroza.mp3editor.widget.GoProGradientView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import butterknife.internal.Utils;

public class GoProActivity_ViewBinding extends BaseGoProActivity_ViewBinding {
  public GoProActivity target;

  @UiThread
  public GoProActivity_ViewBinding(GoProActivity target, View source) {
    // The base binding runs first, so the views shared with the base activity are bound before
    // these subclass fields.
    super(target, source);

    this.target = target;

    target.mContentElements = Utils.findRequiredView(source, R.id.contentElements, "field 'mContentElements'");
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'mCloseButton'", ImageView.class);
    target.mGradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'mGradient'", GoProGradientView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'mPagerIndicator'", WormDotsIndicator.class);
    target.mGoProButton = Utils.findRequiredViewAsType(source, R.id.goProButton, "field 'mGoProButton'", GoProButton.class);
    target.mWatchAdButton = Utils.findRequiredViewAsType(source, R.id.watchAdButton, "field 'mWatchAdButton'", GoProButton.class);
    target.mStartButton = Utils.findRequiredViewAsType(source, R.id.startButton, "field 'mStartButton'", GoProButton.class);
    target.mBelowButtonText = Utils.findRequiredViewAsType(source, R.id.belowButtonText, "field 'mBelowButtonText'", TextView.class);
    target.mLegalText = Utils.findRequiredViewAsType(source, R.id.legalText, "field 'mLegalText'", TextView.class);
  }
}
