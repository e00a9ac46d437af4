/*
 * Exposes purchase error messages from the UI state as a Flow<String>, collecting the source once
 * per collector through MessageMapCollector.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageFlow(
    private val source: Flow<SimplePaywallViewModel.UiState>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            MessageMapCollector(
                collector
            )
        )
    }
}
