/*
 * Makes image children added to a watched view group fill their bounds. Each added ImageView gets
 * adjusted view bounds and a layout listener that applies center cropping, while other children
 * and removals are ignored.
 */
package com.ralroza.mp3editor.ads.admob;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ChildScaleListener implements ViewGroup.OnHierarchyChangeListener {
    private final MainNativeAdConfigurator configurator;

    public ChildScaleListener(MainNativeAdConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            // The scale type is applied on every layout of the image, not only once when it is
            // added, so the crop holds after later layouts.
            imageView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP));
            imageView.setAdjustViewBounds(true);
        }
    }


    @Override
    public void onChildViewRemoved(View parent, View child) {
        // no-op
    }
}
