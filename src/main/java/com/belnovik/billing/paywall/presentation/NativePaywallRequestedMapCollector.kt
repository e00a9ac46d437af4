/*
 * Collapses the three request flags of each UI state into one Boolean for the wrapped collector.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallRequestedMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        // True if any flag is set; for example, only isWatchAdRequested true still emits true.
        collector.emit(value.isGoProRequested || value.isWatchAdRequested || value.isStartRequested)
    }
}
