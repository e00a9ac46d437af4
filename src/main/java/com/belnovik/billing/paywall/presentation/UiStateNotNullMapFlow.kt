/*
 * Wraps the UiState flow so that each collection subscribes to source and routes its values
 * through a null-filtering mapping collector.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that maps UiState, filtering nulls
internal class UiStateNotNullMapFlow<T>(
    private val source: Flow<SimplePaywallViewModel.UiState>,
    private val transform: suspend (SimplePaywallViewModel.UiState) -> T?
) : Flow<T> {
    /**
     * Nothing runs until collect is called, and each call starts a separate collection of source
     * with its own mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(
            UiStateNotNullMapCollector(collector, transform)
        )
    }
}
