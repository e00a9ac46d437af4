/*
 * The predicate extracts a value from each simple paywall state; null skips that state, any other
 * value is passed to action.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiEventNotNullCollector<T>(
    private val predicate: suspend (SimplePaywallViewModel.UiState) -> T?,
    private val action: suspend (T) -> Unit
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        predicate(value)?.let { action(it) }
    }
}
