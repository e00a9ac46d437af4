package com.telriro.premiumhelper.ui.phadsadapter

/**
 * Every invoke throws NullPointerException, so callers must catch it themselves.
 */
class AdLoaderLoadBannerAd1 {
    suspend operator fun invoke() {
        // This step always fails.
        throw NullPointerException()
    }
}
