/*
 * Wires GoPro4Button's seven view fields to the views with matching ids in its inflated layout
 * when constructed, and sets them back to null on unbind. It follows the ButterKnife Unbinder
 * contract: one binding per inflated view, and unbind may run only once.
 */
package com.ralroza.mp3editor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

/**
 * Fills GoPro4Button's view fields from its inflated layout.
 */
public class GoPro4Button_ViewBinding implements Unbinder {
  public GoPro4Button target;

  @UiThread
  public GoPro4Button_ViewBinding(GoPro4Button target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, and
    // names the field in the message.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    target.mForeground = Utils.findRequiredViewAsType(source, R.id.foreground, "field 'mForeground'", ImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoPro4Button target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call throws
    // IllegalStateException instead of repeating the work.
    this.target = null;

    target.mBackground = null;
    target.mForeground = null;
    target.mIcon = null;
    target.mTop = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mDescription = null;
  }
}
