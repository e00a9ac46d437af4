/*
 * Forwards every collected value unchanged to a single suspending action.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector<T>(
    private val action: suspend (T) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}
