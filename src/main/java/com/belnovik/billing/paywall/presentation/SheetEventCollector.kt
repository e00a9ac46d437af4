package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class SheetEventCollector(
    private val fragment: PaywallHost
) : FlowCollector<SimplePaywallViewModel.UiState> {

    private fun handleSheetEvent(uiState: SimplePaywallViewModel.UiState) {
        uiState.purchaseResult?.let { purchase ->
            if (purchase.isSuccessful) {
                fragment.paywallViewModel.handlePurchase(purchase)
            }
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleSheetEvent(uiState = value)
    }
}
