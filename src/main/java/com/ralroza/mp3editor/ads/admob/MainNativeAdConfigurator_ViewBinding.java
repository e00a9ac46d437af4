/*
 * Binds the admob configurator's view fields. The constructor looks up each id in the source view
 * and stores the result in the matching field of the target. unbind clears those fields so the
 * target no longer holds the views.
 */
package com.ralroza.mp3editor.ads.admob;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralroza.mp3editor.R;
import com.google.android.gms.ads.nativead.MediaView;

import butterknife.internal.Utils;

public class MainNativeAdConfigurator_ViewBinding implements Unbinder {
  public MainNativeAdConfigurator target;

  @UiThread
  public MainNativeAdConfigurator_ViewBinding(MainNativeAdConfigurator target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field in the given string when the id is
    // absent; the AsType form also checks the view's class.
    target.mNativeAdContent = Utils.findRequiredView(source, R.id.native_ad_content, "field 'mNativeAdContent'");
    target.mMediaView = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'mMediaView'", MediaView.class);
    target.mMain = Utils.findRequiredViewAsType(source, R.id.native_ad_main, "field 'mMain'", ImageView.class);
    target.mAdSiteGroup = Utils.findRequiredView(source, R.id.native_ad_site_group, "field 'mAdSiteGroup'");
    target.mAdHeadline = Utils.findRequiredViewAsType(source, R.id.native_ad_headline, "field 'mAdHeadline'", TextView.class);
    target.mAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'mAdIcon'", ImageView.class);
    target.mAdAdvertiser = Utils.findRequiredViewAsType(source, R.id.native_ad_advertiser, "field 'mAdAdvertiser'", TextView.class);
    target.mAdAppGroup = Utils.findRequiredView(source, R.id.native_ad_app_group, "field 'mAdAppGroup'");
    target.mAdAppIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_app_icon, "field 'mAdAppIcon'", ImageView.class);
    target.mAdAppStars = Utils.findRequiredViewAsType(source, R.id.native_ad_app_stars, "field 'mAdAppStars'", RatingBar.class);
    target.mAdAppHeadline = Utils.findRequiredViewAsType(source, R.id.native_ad_app_headline, "field 'mAdAppHeadline'", TextView.class);
    target.mAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'mAdCallToAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNativeAdConfigurator target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added there needs a matching
    // line here.
    target.mNativeAdContent = null;
    target.mMediaView = null;
    target.mMain = null;
    target.mAdSiteGroup = null;
    target.mAdHeadline = null;
    target.mAdIcon = null;
    target.mAdAdvertiser = null;
    target.mAdAppGroup = null;
    target.mAdAppIcon = null;
    target.mAdAppStars = null;
    target.mAdAppHeadline = null;
    target.mAdCallToAction = null;
  }
}
