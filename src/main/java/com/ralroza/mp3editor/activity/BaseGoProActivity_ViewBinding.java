/*
 * Binds views of a BaseGoProActivity layout to its fields and routes taps to its handler methods,
 * using ButterKnife helpers. The constructor looks up each view on the given root and stores the
 * ones that get click listeners, so unbind can detach them later. The close and go-pro buttons are
 * required. The restore-purchase, watch-ad and start buttons are optional, so a layout may leave
 * them out. unbind must run at most once and undoes the constructor's work.
 */
package com.ralroza.mp3editor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class BaseGoProActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which also marks the bindings as already cleared.
   */
  public BaseGoProActivity target;

  public View viewCloseButton;

  public View viewRestorePurchase;

  public View viewGoProButton;

  public View viewWatchAdButton;

  public View viewStartButton;

  @UiThread
  public BaseGoProActivity_ViewBinding(BaseGoProActivity target, View source) {
    this.target = target;

    View view;
    target.mContentElements = Utils.findRequiredView(source, R.id.contentElements, "field 'mContentElements'");
    // findViewById is used here instead of a required lookup, so a layout without restorePurchase
    // does not fail at this point; the listener is attached only when the view exists.
    view = source.findViewById(R.id.restorePurchase);
    target.mRestorePurchase = Utils.castView(view, R.id.restorePurchase, "field 'mRestorePurchase'", TextView.class);
    if (view != null) {
      viewRestorePurchase = view;
      // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
      // tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onRestorePurchaseClicked();
        }
      });
    }
    target.mProgressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    // The description string names the handler, and ButterKnife puts it in the error thrown when
    // the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseButtonClicked'");
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.goProButton, "method 'onGoProButtonClicked'");
    viewGoProButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGoProButtonClicked();
      }
    });
    view = source.findViewById(R.id.watchAdButton);
    if (view != null) {
      viewWatchAdButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onWatchAdButtonClicked();
        }
      });
    }
    view = source.findViewById(R.id.startButton);
    if (view != null) {
      viewStartButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onStartButtonClicked();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGoProActivity target = this.target;
    // A second call throws here instead of quietly running against fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentElements = null;
    target.mRestorePurchase = null;
    target.mProgressBar = null;

    // Optional views may never have been found, so they are null-checked. The close and go-pro
    // buttons were required lookups in the constructor, so they are always set.
    if (viewRestorePurchase != null) {
      viewRestorePurchase.setOnClickListener(null);
      viewRestorePurchase = null;
    }
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
    viewGoProButton.setOnClickListener(null);
    viewGoProButton = null;
    if (viewWatchAdButton != null) {
      viewWatchAdButton.setOnClickListener(null);
      viewWatchAdButton = null;
    }
    if (viewStartButton != null) {
      viewStartButton.setOnClickListener(null);
      viewStartButton = null;
    }
  }
}
