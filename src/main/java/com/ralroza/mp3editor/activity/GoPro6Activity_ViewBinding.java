/*
 * Binds the views of GoPro6Activity's layout into its annotated fields: the constructor first lets
 * the base binding fill the inherited fields, then looks up each id under source and writes the
 * result straight into the target's fields. Every lookup is required, so a single missing id fails
 * the whole bind, and the constructor is marked to run on the UI thread.
 */
package com.ralroza.mp3editor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.GoProButton;
import com.ralroza.mp3editor.widget.GoProGradientView;

import butterknife.internal.Utils;

public class GoPro6Activity_ViewBinding extends BaseGoProActivity_ViewBinding {
  /**
   * Holds the bound activity after construction; it is set only after the base binding has
   * finished.
   */
  public GoPro6Activity target;

  @UiThread
  public GoPro6Activity_ViewBinding(GoPro6Activity target, View source) {
    super(target, source);

    this.target = target;

    // Fields typed as plain View use findRequiredView, which needs no cast; the quoted string
    // names the field in the error raised when the id is absent.
    target.mContentElements = Utils.findRequiredView(
        source,
        R.id.contentElements,
        "field 'mContentElements'"
    );
    // findRequiredViewAsType also casts to the given class, so a layout view of another type fails
    // here instead of later in refreshPaywallUi.
    target.mCloseButton = Utils.findRequiredViewAsType(
        source,
        R.id.closeButton,
        "field 'mCloseButton'",
        ImageView.class
    );
    target.mGradient = Utils.findRequiredViewAsType(
        source,
        R.id.gradient,
        "field 'mGradient'",
        GoProGradientView.class
    );
    target.mBackground = Utils.findRequiredViewAsType(
        source,
        R.id.background,
        "field 'mBackground'",
        ImageView.class
    );
    target.mBottomPanel = Utils.findRequiredView(
        source,
        R.id.bottomPanel,
        "field 'mBottomPanel'"
    );
    target.mTitle = Utils.findRequiredViewAsType(
        source,
        R.id.title,
        "field 'mTitle'",
        TextView.class
    );
    target.mOffer = Utils.findRequiredViewAsType(
        source,
        R.id.offer,
        "field 'mOffer'",
        TextView.class
    );
    target.mOriginalPrice = Utils.findRequiredViewAsType(
        source,
        R.id.originalPrice,
        "field 'mOriginalPrice'",
        TextView.class
    );
    target.mPrice = Utils.findRequiredViewAsType(
        source,
        R.id.price,
        "field 'mPrice'",
        TextView.class
    );
    target.mSave = Utils.findRequiredViewAsType(
        source,
        R.id.save,
        "field 'mSave'",
        TextView.class
    );
    target.mItem1 = Utils.findRequiredViewAsType(
        source,
        R.id.item1,
        "field 'mItem1'",
        TextView.class
    );
    target.mItem2 = Utils.findRequiredViewAsType(
        source,
        R.id.item2,
        "field 'mItem2'",
        TextView.class
    );
    target.mItem3 = Utils.findRequiredViewAsType(
        source,
        R.id.item3,
        "field 'mItem3'",
        TextView.class
    );
    target.mItem4 = Utils.findRequiredViewAsType(
        source,
        R.id.item4,
        "field 'mItem4'",
        TextView.class
    );
    target.mGoProButton = Utils.findRequiredViewAsType(
        source,
        R.id.goProButton,
        "field 'mGoProButton'",
        GoProButton.class
    );
    target.mLegalText = Utils.findRequiredViewAsType(
        source,
        R.id.legalText,
        "field 'mLegalText'",
        TextView.class
    );
  }
}
