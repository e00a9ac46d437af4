/*
 * Maps each UiState and forwards only non-null results downstream, so a null transform result
 * emits nothing.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

// FlowCollector that filters nulls and delegates
internal class UiStateNotNullMapCollector<T>(
    private val collector: FlowCollector<T>,
    private val transform: suspend (SimplePaywallViewModel.UiState) -> T?
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        // Transform runs once per state, and that single result is both null-checked and emitted;
        // an exception from transform propagates and ends collection.
        transform(value)?.let { collector.emit(it) }
    }
}
