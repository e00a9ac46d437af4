package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UiStateNotNullCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {

    /**
     * Only non-null purchase error messages go downstream; states without one emit nothing.
     */
    override suspend fun emit(value: T) {
        (value as SimplePaywallViewModel.UiState).purchaseErrorMessage?.let { collector.emit(it) }
    }
}
