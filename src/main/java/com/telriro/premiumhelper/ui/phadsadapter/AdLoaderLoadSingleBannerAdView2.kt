/*
 * Suspends the caller until the given job completes, without cancelling it.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import kotlinx.coroutines.Job

class AdLoaderLoadSingleBannerAdView2(private val job: Job) {
    suspend operator fun invoke() {
        job.join()
    }
}
