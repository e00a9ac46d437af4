/*
 * For each SimplePaywallViewModel state with isPurchaseRestored set, clears the pending purchase
 * on the fragment's simpleViewModel and then shows the restored dialog.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PagerPurchaseRestoredCollector(private val fragment: PagerPaywallFragment) : FlowCollector<SimplePaywallViewModel.UiState> {
    suspend fun handleEvent(value: SimplePaywallViewModel.UiState) {
        // States without the flag pass through with no effect.
        if (value.isPurchaseRestored) {
            fragment.simpleViewModel.clearPendingPurchase()
            fragment.showRestoredDialog()
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleEvent(value)
    }
}
