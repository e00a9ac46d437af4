/*
 * Inflates the adLoader.getCount() layout without a parent and stores it in viewRef.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.view.LayoutInflater
import android.view.View

import kotlin.jvm.internal.Ref

class AdLoaderLoadSingleBannerAdViewJob11(
    private val adLoader: AdLoader,
    private val viewRef: Ref.ObjectRef<View>
) {
    suspend operator fun invoke() {
        viewRef.element =
            LayoutInflater.from(adLoader.getActivity()).inflate(adLoader.getCount(), null)
        // Measuring with UNSPECIFIED in both directions lets the view pick its own size, so its
        // measured width and height are set before anyone reads them.
        viewRef.element?.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
    }
}
