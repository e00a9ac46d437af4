/*
 * Inflates the layout resource from adLoader.getCount() with the context from
 * adLoader.getActivity() and no parent, then returns the result of adding it to
 * adLoader.getItems().
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.view.LayoutInflater

class AdLoaderLoadBannerAd21(private val adLoader: AdLoader) {
    suspend operator fun invoke(): Boolean {
        val bannerView =
            LayoutInflater.from(adLoader.getActivity()).inflate(adLoader.getCount(), null)
        return adLoader.getItems().add(bannerView)
    }
}
