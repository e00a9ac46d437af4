package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(private val fragment: NativePaywallFragment): FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        collectUiEvent(value)
    }

    private suspend fun collectUiEvent(uiState: SimplePaywallViewModel.UiState) {
        // Every emission with the flag set runs both steps; other emissions are ignored.
        if (uiState.isPurchaseRestored) {
            // The pending purchase is dropped before the restored confirmation is shown.
            fragment.getViewModelOf().clearPendingPurchase()
            fragment.showPurchaseRestored()
        }
    }
}
