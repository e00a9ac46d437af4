/*
 * This is a shared NativeAdLoadListener, passed in by AdLoaderLoadNativeAd2, that only hands a
 * text message about each failure or load to e8.a_2.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.view.View

import com.telriro.ads.AdLoadError

import nativeads.NativeAdLoadListener

val nativeAdListener = object : NativeAdLoadListener {
    override fun onAdFailedToLoad(error: AdLoadError) {
        e8.a_2.c("onAdFailedToLoad()-> Error: $error")
    }

    override fun onAdLoaded(adView: View) {
        e8.a_2.a("onAdLoaded()-> called")
    }
}
