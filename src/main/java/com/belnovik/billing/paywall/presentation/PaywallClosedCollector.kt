/*
 * Closes the host's paywall view model on each state whose isClosed is set, repeats included;
 * states with isClosed false pass without effect.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PaywallClosedCollector(
    private val fragment: PaywallHost
) : FlowCollector<SimplePaywallViewModel.UiState> {

    private fun handlePaywallClosed(uiState: SimplePaywallViewModel.UiState) {
        if (uiState.isClosed) {
            fragment.paywallViewModel.close()
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handlePaywallClosed(uiState = value)
    }
}
