package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiEventTwoCollector(private val fragment: NativePaywallFragment): FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        collectUiEventTwo(value)
    }

    private suspend fun collectUiEventTwo(uiState: SimplePaywallViewModel.UiState) {
        // Every emission with the flag set runs both steps; other emissions are ignored.
        if (uiState.isPurchaseNotFound) {
            // The pending purchase is dropped before the not-found message is shown.
            fragment.simpleViewModel.clearPendingPurchase()
            fragment.showNoPurchaseDialog()
        }
    }
}
