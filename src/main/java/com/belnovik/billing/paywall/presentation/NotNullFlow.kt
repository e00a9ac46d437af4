/*
 * Presents a UI-state flow as a flow of its non-null purchase error messages, filtered anew on
 * each collection.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotNullFlow(
    private val source: Flow<SimplePaywallViewModel.UiState>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(NonNullEmitter(collector))
    }
}
