/*
 * Feeds the host's simple view-model states to AdToWatchCollector until cancelled.
 */
package com.belnovik.billing.paywall.presentation

internal class AdToWatchObserver(
    private val fragment: PaywallHost
) {
    suspend fun observe() {
        fragment.simpleViewModel.uiState.collect(AdToWatchCollector(fragment = fragment))
    }
}
