/*
 * Forwards each state's restore-request flag unchanged, one value per state, and leaves dropping
 * repeats to distinctUntilChanged in the binder.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

class RestoreProgressFilter(private val collector: FlowCollector<Boolean>) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        collector.emit(value.isPurchaseRestoreRequested)
    }
}
