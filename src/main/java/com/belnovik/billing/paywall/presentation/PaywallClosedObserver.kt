/*
 * Collects the host's simple view-model state into PaywallClosedCollector for that same host.
 */
package com.belnovik.billing.paywall.presentation

internal class PaywallClosedObserver(
    private val fragment: PaywallHost
) {
    suspend fun observe() {
        fragment.simpleViewModel.uiState.collect(PaywallClosedCollector(fragment = fragment))
    }
}
