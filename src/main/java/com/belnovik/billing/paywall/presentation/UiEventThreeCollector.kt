package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiEventThreeCollector(private val fragment: NativePaywallFragment): FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        collectUiEventThree(value)
    }

    private suspend fun collectUiEventThree(uiState: SimplePaywallViewModel.UiState) {
        // A close flagged in this UI state is forwarded to the paywall view model's close().
        if (uiState.isClosed) {
            fragment.paywallViewModel.close()
        }
    }
}
