/*
 * Handles simple paywall states flagging that no purchase was found: clears the pending purchase,
 * then shows the fragment's no-purchase dialog.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallPurchaseNotFoundCollector(private val fragment: NativePaywallFragment): FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handlePurchaseNotFound(value)
    }

    private suspend fun handlePurchaseNotFound(uiState: SimplePaywallViewModel.UiState) {
        // States without the flag are ignored.
        if (uiState.isPurchaseNotFound) {
            fragment.simpleViewModel.clearPendingPurchase()
            fragment.showNoPurchaseDialog()
        }
    }
}
