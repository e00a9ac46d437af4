/*
 * Maps each UI state through transform and runs handler only on non-null results.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector<T>(
    private val transform: suspend (PaywallViewModel.UiState) -> T?,
    private val handler: suspend (T) -> Unit,
) : FlowCollector<PaywallViewModel.UiState> {

    suspend fun handleUiEvent(state: PaywallViewModel.UiState) {
        // A null from transform means nothing is handled for that state.
        transform(state)?.let { handler(it) }
    }

    override suspend fun emit(value: PaywallViewModel.UiState) {
        handleUiEvent(value)
    }
}
