package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every value to the action unchanged, including null when T is nullable.
 */
internal class UiStateCollector<T>(
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}
