/*
 * Suspends until the given job finishes; the job itself is not cancelled here.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import kotlinx.coroutines.Job

class AdLoaderLoadSingleNativeAdView2(private val job: Job) {
    suspend operator fun invoke() {
        job.join()
    }
}
