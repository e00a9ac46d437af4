/*
 * When a state reports isPurchaseRestored, clears the pending purchase in the simple view model
 * and then shows the host's restored dialog; other states are ignored.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseRestoredCollector(
    private val fragment: PaywallHost
) : FlowCollector<SimplePaywallViewModel.UiState> {

    private fun handlePurchaseRestored(uiState: SimplePaywallViewModel.UiState) {
        if (uiState.isPurchaseRestored) {
            fragment.simpleViewModel.clearPendingPurchase()
            fragment.showRestoredDialog()
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handlePurchaseRestored(uiState = value)
    }
}
