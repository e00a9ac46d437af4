/*
 * Runs the suspending action once for each simple paywall state that the suspending predicate
 * accepts; rejected states are dropped.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(
    private val predicate: suspend (SimplePaywallViewModel.UiState) -> Boolean,
    private val action: suspend () -> Unit
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        if (predicate(value)) {
            action()
        }
    }
}
