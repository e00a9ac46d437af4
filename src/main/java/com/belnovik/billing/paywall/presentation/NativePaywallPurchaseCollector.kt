/*
 * Passes successful purchase results from native paywall states to the fragment's controller.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallPurchaseCollector(
    private val fragment: NativePaywallFragment
) : FlowCollector<SimplePaywallViewModel.PaywallState> {
    override suspend fun emit(value: SimplePaywallViewModel.PaywallState) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: SimplePaywallViewModel.PaywallState) {
        // Null or failed results are skipped; each state holding a successful one calls onPurchase
        // again.
        event.purchaseResult?.takeIf { it.isSuccessful }?.let { purchase -> fragment.controller.onPurchase(purchase) }
    }
}
