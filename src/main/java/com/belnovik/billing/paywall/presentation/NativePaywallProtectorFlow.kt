/*
 * Maps each upstream UI state to its isGoProRequested flag. Each collect call opens a new upstream
 * collection, and repeats are not filtered.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallProtectorFlow(
    private val upstream: Flow<SimplePaywallViewModel.UiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NativePaywallProtectorMapCollector(collector))
    }
}
