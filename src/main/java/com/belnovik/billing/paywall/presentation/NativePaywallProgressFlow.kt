/*
 * Maps each upstream UI state to its isLoading flag. Every collect call starts a fresh upstream
 * collection, and repeated values pass through unfiltered.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallProgressFlow(
    private val upstream: Flow<SimplePaywallViewModel.UiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NativePaywallProgressMapCollector(collector))
    }
}
