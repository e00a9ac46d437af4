/*
 * On each collect, feeds the source's ui states through a new ProgressButtonFilter, yielding one
 * boolean for every state the source emits.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressButtonFlow(private val source: Flow<SimplePaywallViewModel.UiState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ProgressButtonFilter(collector))
    }
}
