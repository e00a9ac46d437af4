/*
 * ButterKnife view binding for SplashActivity: the constructor finds the root view and the Lottie
 * loading animation in source and assigns them to the target's fields, and unbind clears both.
 */
package com.ralroza.mp3editor.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ralroza.mp3editor.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mLoadingAnimation = Utils.findRequiredViewAsType(source, R.id.loadingAnimation, "field 'mLoadingAnimation'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mLoadingAnimation = null;
  }
}
