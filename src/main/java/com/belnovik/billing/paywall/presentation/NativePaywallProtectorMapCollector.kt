/*
 * Adapter collector that forwards only the isGoProRequested field of each UI state to the wrapped
 * Boolean collector.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallProtectorMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        collector.emit(value.isGoProRequested)
    }
}
