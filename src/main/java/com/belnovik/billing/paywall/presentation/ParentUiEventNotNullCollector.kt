/*
 * Forwards purchase results from the parent paywall state to the fragment's simple view model;
 * states with a null purchaseResult are skipped, others call onPurchaseCompleted with that result.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class ParentUiEventNotNullCollector(private val fragment: NativePaywallFragment): FlowCollector<PaywallViewModel.UiState> {
    override suspend fun emit(value: PaywallViewModel.UiState) {
        handleEvent(value)
    }

    private suspend fun handleEvent(uiState: PaywallViewModel.UiState) {
        uiState.purchaseResult?.let { purchaseResult ->
            fragment.simpleViewModel.onPurchaseCompleted(purchaseResult)
        }
    }
}
