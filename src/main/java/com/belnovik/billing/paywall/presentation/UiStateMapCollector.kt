/*
 * Maps each incoming UI state through transform and emits the result to the wrapped downstream
 * collector.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiStateMapCollector<T>(
    private val downstream: FlowCollector<T>,
    private val transform: suspend (SimplePaywallViewModel.UiState) -> T
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        // Every state yields exactly one emission; null results pass through unfiltered.
        downstream.emit(transform(value))
    }
}
