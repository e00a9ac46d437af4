/*
 * Passes each purchase result found in a PaywallViewModel UI state to the host's simpleViewModel,
 * so that model learns when a purchase has completed.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class ParentUiEventCollector(
    private val fragment: PaywallHost
) : FlowCollector<PaywallViewModel.UiState> {

    private suspend fun handleParentEvent(uiState: PaywallViewModel.UiState) {
        // States without a purchaseResult are skipped, and nothing here remembers earlier results.
        uiState.purchaseResult?.let { purchase ->
            fragment.simpleViewModel.onPurchaseCompleted(purchase = purchase)
        }
    }

    override suspend fun emit(value: PaywallViewModel.UiState) {
        handleParentEvent(uiState = value)
    }
}
