/*
 * Collects the host's simple view-model state into PurchaseNotFoundCollector for that same host.
 */
package com.belnovik.billing.paywall.presentation

internal class PurchaseNotFoundObserver(
    private val fragment: PaywallHost
) {
    suspend fun observe() {
        fragment.simpleViewModel.uiState.collect(PurchaseNotFoundCollector(fragment = fragment))
    }
}
