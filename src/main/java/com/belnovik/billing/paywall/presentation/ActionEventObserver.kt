package com.belnovik.billing.paywall.presentation

internal class ActionEventObserver(
    private val fragment: PaywallHost
) {
    /**
     * Suspends until uiState completes or the caller's coroutine is cancelled.
     */
    suspend fun observe() {
        fragment.simpleViewModel.uiState.collect(ActionEventCollector(fragment = fragment))
    }
}
