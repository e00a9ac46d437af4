/*
 * Links the two view models: each PaywallViewModel state with a non-null purchaseResult goes to
 * simpleViewModel.onPurchaseCompleted, and null results are skipped.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PagerPurchaseResultCollector(private val fragment: PagerPaywallFragment) : FlowCollector<PaywallViewModel.UiState> {
    suspend fun handleEvent(value: PaywallViewModel.UiState) {
        value.purchaseResult?.let(fragment.simpleViewModel::onPurchaseCompleted)
    }

    override suspend fun emit(value: PaywallViewModel.UiState) {
        handleEvent(value)
    }
}
