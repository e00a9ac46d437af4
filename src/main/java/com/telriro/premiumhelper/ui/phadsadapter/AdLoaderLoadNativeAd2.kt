/*
 * Requests a native ad from the PremiumHelper singleton with the shared nativeAdListener and adds
 * the returned View to adLoader.getMessages() on success. Afterwards, even on failure, it calls
 * adLoader.attachListener with the same request and retryCount + 1.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.view.View

import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.util.PHResult

import nativeads.NativeAdRequest

class AdLoaderLoadNativeAd2(
    private val request: NativeAdRequest,
    private val adLoader: AdLoader,
    private val retryCount: Int
) {
    suspend operator fun invoke() {
        try {
            val nativeAdView =
                when (val result = PremiumHelper.getInstance().loadNativeAdWithListener(request, nativeAdListener)) {
                    is PHResult.Success -> result.value as View
                    else -> null
                }
            // Any non-Success result becomes null, so nothing is added.
            if (nativeAdView != null) {
                adLoader.getMessages().add(nativeAdView)
            }
        } catch (e: Exception) {
            e8.a_2.c("Failed to load ad: ${e.message}")
        } finally {
            adLoader.attachListener(request, retryCount + 1)
        }
    }
}
