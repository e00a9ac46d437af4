package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

// FlowCollector that passes each value to handler
internal class UiStateNotNullCollector<T>(
    private val handler: suspend (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only non-null values reach here; UiStateNotNullMapCollector drops nulls.
        handler(value)
    }
}
