/*
 * Collects the host's simple view-model state into PurchaseRestoredCollector for that same host.
 */
package com.belnovik.billing.paywall.presentation

internal class PurchaseRestoredObserver(
    private val fragment: PaywallHost
) {
    suspend fun observe() {
        fragment.simpleViewModel.uiState.collect(PurchaseRestoredCollector(fragment = fragment))
    }
}
