/*
 * Emits the isPurchaseRestoreRequested flag of every UI state unfiltered, leaving duplicates to
 * the distinctUntilChanged in RestoreProgressCollection.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

class RestoreProgressMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        collector.emit(value.isPurchaseRestoreRequested)
    }
}
