/*
 * Finds the page's image, title and subtitle views by id and stores them in the fragment, then
 * sets them back to null on unbind. Each lookup is required, so a missing id or a wrong view type
 * throws during construction.
 */
package com.ralroza.mp3editor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

/**
 * Fills GoProPageFragment's view fields from its inflated layout.
 */
public class GoProPageFragment_ViewBinding implements Unbinder {
  public GoProPageFragment target;

  @UiThread
  public GoProPageFragment_ViewBinding(GoProPageFragment target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoProPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, any further unbind call fails the null check above.
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mSubtitle = null;
  }
}
