/*
 * Filters UI states down to their purchase error messages.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

class MessageMapCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        // Null messages are dropped, and an unchanged message in consecutive states is emitted
        // again.
        value.purchaseErrorMessage?.let { collector.emit(it) }
    }
}
