package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

// FlowCollector that passes each value to handler
internal class UiStateCollector<T>(
    private val handler: suspend (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream stays suspended until handler returns, so values are handled in order.
        handler(value)
    }
}
