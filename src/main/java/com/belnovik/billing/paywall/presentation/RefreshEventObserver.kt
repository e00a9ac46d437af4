package com.belnovik.billing.paywall.presentation

internal class RefreshEventObserver(
    private val fragment: PaywallHost
) {
    /**
     * Suspends until uiState completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        fragment.simpleViewModel.uiState.collect(RefreshEventCollector(fragment = fragment))
    }
}
