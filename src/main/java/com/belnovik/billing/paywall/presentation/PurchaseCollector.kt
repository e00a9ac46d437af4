/*
 * Starts a purchase whenever a SimplePaywallViewModel state carries offeringIdToPurchase,
 * resetting transient state first and passing the hosting activity plus both pair values.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseCollector(private val fragment: PagerPaywallFragment) : FlowCollector<SimplePaywallViewModel.UiState> {
    suspend fun handleEvent(value: SimplePaywallViewModel.UiState) {
        value.offeringIdToPurchase?.let { pair ->
            fragment.simpleViewModel.resetTransientState()
            // requireActivity() throws IllegalStateException if the fragment has no activity.
            fragment.simpleViewModel.startGoProPurchase(
                fragment.requireActivity(),
                pair.first,
                pair.second
            )
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleEvent(value)
    }
}
