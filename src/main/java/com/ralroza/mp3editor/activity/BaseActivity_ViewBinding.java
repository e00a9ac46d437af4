/*
 * Binds the two views every screen binding shares, the toolbar and the banner ad, into fields of
 * the target activity, and clears them on unbind. The screen bindings extend this class, call its
 * constructor first and call its unbind last.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroza.firebase.ads.BannerAds;
import com.ralroza.mp3editor.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBannerAds = Utils.findRequiredViewAsType(source, R.id.banner_ads, "field 'mBannerAds'", BannerAds.class);
  }

  /**
   * Marked CallSuper because each subclass releases its own fields first and must end by calling
   * this method to clear the toolbar and banner.
   */
  @CallSuper
  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // Throws on a second call, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mToolbar = null;
    target.mBannerAds = null;
  }
}
