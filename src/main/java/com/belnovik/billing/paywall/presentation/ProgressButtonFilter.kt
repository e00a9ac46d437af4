/*
 * Reduces each ui state to one busy flag. For example, if only a watch-ad request is pending, it
 * still emits true, and every state produces exactly one value.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

class ProgressButtonFilter(private val collector: FlowCollector<Boolean>) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        collector.emit(
            value.isGoProRequested || value.isWatchAdRequested || value.isStartRequested
        )
    }
}
