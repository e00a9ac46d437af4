package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that maps UiState through transform and emits to collector
internal class UiStateMapFlow<T>(
    private val source: Flow<SimplePaywallViewModel.UiState>,
    private val transform: suspend (SimplePaywallViewModel.UiState) -> T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collect call collects source again with a fresh wrapper; nothing is shared between
        // collectors.
        source.collect(
            UiStateMapCollector(collector, transform)
        )
    }
}
