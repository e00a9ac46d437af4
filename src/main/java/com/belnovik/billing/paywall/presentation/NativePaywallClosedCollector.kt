/*
 * Watches simple paywall UI states and tells the parent paywall view model to close whenever a
 * state is marked closed.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallClosedCollector(private val fragment: NativePaywallFragment): FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handlePaywallClosed(value)
    }

    private suspend fun handlePaywallClosed(uiState: SimplePaywallViewModel.UiState) {
        // Each closed state received calls close again.
        if (uiState.isClosed) {
            fragment.paywallViewModel.close()
        }
    }
}
