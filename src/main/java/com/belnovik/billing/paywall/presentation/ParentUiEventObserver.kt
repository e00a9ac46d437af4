/*
 * Feeds every paywall view model state of the host into a ParentUiEventCollector.
 */
package com.belnovik.billing.paywall.presentation

internal class ParentUiEventObserver(
    private val fragment: PaywallHost
) {
    suspend fun observe() {
        fragment.paywallViewModel.state.collect(collector = ParentUiEventCollector(fragment = fragment))
    }
}
