/*
 * Adapter collector that passes only the isLoading field of each received UI state to the wrapped
 * Boolean collector.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallProgressMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        collector.emit(value.isLoading)
    }
}
