/*
 * Starts a purchase whenever a SimplePaywallViewModel UI state carries an offering to buy. For
 * each such state it first resets transient state in the view model, then starts the purchase with
 * the fragment's activity, the offering id and the language.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseEventCollector(
    private val fragment: WebPaywallFragment
) : FlowCollector<SimplePaywallViewModel.UiState> {

    private fun handlePurchaseEvent(uiState: SimplePaywallViewModel.UiState) {
        // The value is destructured into offering id and language, and null means no purchase is
        // requested.
        uiState.offeringIdToPurchase?.let { (offeringId, lang) ->
            fragment.simpleViewModel.resetTransientState()
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            fragment.simpleViewModel.startGoProPurchase(
                activity = fragment.requireActivity(),
                offeringId = offeringId,
                lang = lang
            )
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handlePurchaseEvent(uiState = value)
    }
}
