/*
 * ButterKnife binding that ButterKnife.bind(this, nativeAdView) in MainNativeAdConfigurator
 * resolves by class name. The constructor finds each of the configurator's eleven annotated views
 * in source by id and assigns them to its package-private fields. unbind nulls all of them.
 */
package com.ralroza.mp3editor.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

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

    target.mNativeAdContent = Utils.findRequiredView(source, R.id.native_ad_content, "field 'mNativeAdContent'");
    target.mMediaView = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'mMediaView'", MediaView.class);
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
  public void unbind() {
    // Unbinding twice throws, because target is cleared on the first call; clearing the fields
    // drops the configurator's references to the ad views.
    MainNativeAdConfigurator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeAdContent = null;
    target.mMediaView = null;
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
