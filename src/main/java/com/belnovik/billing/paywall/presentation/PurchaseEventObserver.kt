package com.belnovik.billing.paywall.presentation

internal class PurchaseEventObserver(
    private val fragment: PaywallHost
) {
    /**
     * Returns only when uiState completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        fragment.simpleViewModel.uiState.collect(PurchaseEventCollector(fragment = fragment))
    }
}
