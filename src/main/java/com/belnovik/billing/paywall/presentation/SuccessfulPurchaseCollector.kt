/*
 * Passes each successful purchase in the simple paywall's UI state to the host's paywallViewModel
 * through handlePurchase. Null or unsuccessful results are dropped, and a repeated emission is
 * passed again.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class SuccessfulPurchaseCollector(
    private val fragment: PaywallHost
) : FlowCollector<SimplePaywallViewModel.UiState> {

    private fun handleSuccessfulPurchase(uiState: SimplePaywallViewModel.UiState) {
        uiState.purchaseResult?.let { purchase ->
            if (purchase.isSuccessful) {
                fragment.paywallViewModel.handlePurchase(purchase)
            }
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleSuccessfulPurchase(uiState = value)
    }
}
