package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

// FlowCollector that transforms each UiState and delegates to collector
internal class UiStateMapCollector<T>(
    private val collector: FlowCollector<T>,
    private val transform: suspend (SimplePaywallViewModel.UiState) -> T
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        // transform runs before the downstream emit; an exception from either propagates out of
        // the source's collect.
        collector.emit(transform(value))
    }
}
