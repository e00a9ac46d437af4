/*
 * Filters paywall states through a predicate and runs a parameterless action for each match.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(
    private val predicate: suspend (SimplePaywallViewModel.PaywallState) -> Boolean,
    private val action: suspend () -> Unit,
) : FlowCollector<SimplePaywallViewModel.PaywallState> {
    override suspend fun emit(value: SimplePaywallViewModel.PaywallState) {
        // States that do not match are dropped.
        if (predicate(value)) action()
    }
}
