/*
 * Fills viewRef with a measured banner view by running AdLoaderLoadSingleBannerAdViewJob11 on the
 * main dispatcher. Any Exception is caught, so viewRef keeps whatever that step assigned before
 * failing.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.view.View

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdLoaderLoadSingleBannerAdViewJob1(
    private val adLoader: AdLoader,
    private val viewRef: Ref.ObjectRef<View>
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.Main) {
                AdLoaderLoadSingleBannerAdViewJob11(adLoader, viewRef).invoke()
            }
        } catch (e: Exception) {
            e8.a_2.c("Failed to load ad: ${e.message}")
        }
    }
}
