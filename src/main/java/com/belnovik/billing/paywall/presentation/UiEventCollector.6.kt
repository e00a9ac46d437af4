/*
 * Runs eventHandler on each received paywall UI state and passes any non-null result to collector;
 * emit only delegates to handleEvent.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector<T>(
    private val eventHandler: suspend (PaywallViewModel.UiState) -> T?,
    private val collector: suspend (T) -> Unit,
) : FlowCollector<PaywallViewModel.UiState> {

    suspend fun handleEvent(event: PaywallViewModel.UiState) {
        eventHandler(event)?.let { collector(it) }
    }

    override suspend fun emit(value: PaywallViewModel.UiState) {
        handleEvent(value)
    }
}
