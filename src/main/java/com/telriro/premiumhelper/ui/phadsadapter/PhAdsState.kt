/*
 * Supplies the ad view, if any, for a given list position.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.view.View

class PhAdsState {

    suspend fun getAdView(position: Int): View? = null

    companion object
}
