package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

class NonNullEmitter<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val uiState = value as SimplePaywallViewModel.UiState
        val errorMessage = uiState.purchaseErrorMessage
        // States without a purchase error are dropped, so the collector only receives non-null
        // strings.
        if (errorMessage != null) {
            collector.emit(errorMessage)
        }
    }
}
