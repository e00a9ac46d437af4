/*
 * Collects UI states and runs an action only when mapping a state yields a non-null value.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NotNullUiEventCollector<T>(
    private val predicate: suspend (SimplePaywallViewModel.UiState) -> T?,
    private val action: suspend (T) -> Unit,
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        // A null result skips that state silently.
        predicate(value)?.let { action(it) }
    }
}
