package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiEventNotNullCollector(private val fragment: NativePaywallFragment): FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        collectUiEventNotNull(value)
    }

    private suspend fun collectUiEventNotNull(uiState: SimplePaywallViewModel.UiState) {
        // A local copy lets the null check and the destructuring see one value.
        val offeringIdToPurchase = uiState.offeringIdToPurchase
        if (offeringIdToPurchase != null) {
            val (offeringId, pendingPlanId) = offeringIdToPurchase
            fragment.getViewModelOf().resetTransientState()
            // requireActivity() throws when the fragment is no longer attached.
            fragment.getViewModelOf().startGoProPurchase(fragment.requireActivity(), offeringId, pendingPlanId)
        }
    }
}
