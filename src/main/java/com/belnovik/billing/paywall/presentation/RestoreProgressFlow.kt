/*
 * Maps the UI state flow to the restore-requested flag as a Flow<Boolean>, collecting the source
 * again for every collector.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestoreProgressFlow(
    private val source: Flow<SimplePaywallViewModel.UiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RestoreProgressMapCollector(collector))
    }
}
