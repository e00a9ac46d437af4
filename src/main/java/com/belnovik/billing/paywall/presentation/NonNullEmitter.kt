/*
 * Adapts a string collector to take simple paywall UI states, passing on each non-null purchase
 * error message and skipping null ones.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

class NonNullEmitter(
    private val collector: FlowCollector<String>,
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        val errorMessage = value.purchaseErrorMessage
        if (errorMessage != null) {
            collector.emit(errorMessage)
        }
    }
}
