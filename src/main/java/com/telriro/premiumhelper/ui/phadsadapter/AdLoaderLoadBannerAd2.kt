/*
 * Inflates a banner view on the main dispatcher through AdLoaderLoadBannerAd21 and catches any
 * Exception from that step. It then advances the loader with retryCount + 1.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdLoaderLoadBannerAd2(private val adLoader: AdLoader, private val retryCount: Int) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.Main) {
                AdLoaderLoadBannerAd21(adLoader).invoke()
            }
        } catch (e: Exception) {
            e8.a_2.c("Failed to load ad: ${e.message}")
        } finally {
            // This runs in finally, so it happens whether inflation succeeded or threw; a
            // retryCount of 2 passes 3.
            adLoader.setPosition(retryCount + 1)
        }
    }
}
