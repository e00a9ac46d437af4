/*
 * Adapts the UI state flow into a cold Flow<Boolean>, where each collect call collects the source
 * again and forwards values through NativePaywallRequestedMapCollector.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ButtonProgressFlow(
    private val source: Flow<SimplePaywallViewModel.UiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            NativePaywallRequestedMapCollector(
                collector
            )
        )
    }
}
