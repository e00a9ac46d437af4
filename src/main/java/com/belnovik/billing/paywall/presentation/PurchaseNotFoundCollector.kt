/*
 * When a state reports isPurchaseNotFound, clears the pending purchase in the simple view model
 * and then shows the host's no-purchase dialog; other states are ignored.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseNotFoundCollector(
    private val fragment: PaywallHost
) : FlowCollector<SimplePaywallViewModel.UiState> {

    private fun handlePurchaseNotFound(uiState: SimplePaywallViewModel.UiState) {
        if (uiState.isPurchaseNotFound) {
            fragment.simpleViewModel.clearPendingPurchase()
            fragment.showNoPurchaseDialog()
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handlePurchaseNotFound(uiState = value)
    }
}
