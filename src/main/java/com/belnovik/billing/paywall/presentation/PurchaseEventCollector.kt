package com.belnovik.billing.paywall.presentation

import purchases.Purchase
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseEventCollector(
    private val fragment: PagerPaywallFragment
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleEvent(value)
    }

    internal fun handleEvent(state: SimplePaywallViewModel.UiState) {
        val purchase: Purchase? = state.purchase

        // Null or unsuccessful purchases are ignored. Nothing here dedupes, so each state still
        // holding a successful purchase forwards it again.
        if (purchase?.isSuccessful() == true) {
            fragment.paywallViewModelOf().onPurchaseResult(purchase)
        }
    }
}
