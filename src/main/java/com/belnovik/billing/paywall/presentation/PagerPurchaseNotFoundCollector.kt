/*
 * For each SimplePaywallViewModel state with isPurchaseNotFound set, clears the pending purchase
 * on the fragment's simpleViewModel and then shows the no-purchase dialog.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PagerPurchaseNotFoundCollector(private val fragment: PagerPaywallFragment) : FlowCollector<SimplePaywallViewModel.UiState> {
    suspend fun handleEvent(value: SimplePaywallViewModel.UiState) {
        // States without the flag pass through with no effect.
        if (value.isPurchaseNotFound) {
            fragment.simpleViewModel.clearPendingPurchase()
            fragment.showNoPurchaseDialog()
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleEvent(value)
    }
}
