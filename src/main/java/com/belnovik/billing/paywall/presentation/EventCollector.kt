/*
 * Adapts a UI-state flow into events: each state is transformed, and only non-null results reach
 * the consumer.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

class EventCollector<T : Any>(
    private val transform: suspend (PaywallViewModel.UiState) -> T?,
    private val consumer: suspend (T) -> Unit,
) : FlowCollector<PaywallViewModel.UiState> {
    override suspend fun emit(value: PaywallViewModel.UiState) {
        transform(value)?.let { consumer(it) }
    }
}
