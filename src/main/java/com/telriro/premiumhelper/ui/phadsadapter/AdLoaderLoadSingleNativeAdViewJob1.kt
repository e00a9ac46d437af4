/*
 * Loads a native ad through the PremiumHelper singleton using adLoader.getListener() and writes
 * the resulting View, or null, into viewRef.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.view.View

import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.util.PHResult

import kotlin.jvm.internal.Ref

class AdLoaderLoadSingleNativeAdViewJob1(
    private val viewRef: Ref.ObjectRef<View>,
    private val adLoader: AdLoader
) {
    suspend operator fun invoke() {
        // Starting at null means a non-Success result or a caught Exception still overwrites
        // viewRef with null, clearing any earlier view.
        var nativeAdView: View? = null
        try {
            nativeAdView = when (val result =
                PremiumHelper.getInstance().loadNativeAd(adLoader.getListener())) {
                is PHResult.Success -> result.value as View
                else -> null
            }
        } catch (e: Exception) {
            e8.a_2.c("Failed to load ad: ${e.message}")
        }
        viewRef.element = nativeAdView
    }
}
