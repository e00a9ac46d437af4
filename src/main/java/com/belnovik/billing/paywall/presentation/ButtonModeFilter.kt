/*
 * Sits between a ui state source and a button mode collector. A state whose mode is null, or that
 * is still loading, emits nothing, so downstream receives no value at all until the first finished
 * state with a mode arrives.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.paywall.model.PaywallButtonMode
import kotlinx.coroutines.flow.FlowCollector

class ButtonModeFilter(private val collector: FlowCollector<PaywallButtonMode>) :
    FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        // Only forward a button mode once loading has finished
        value
            .takeIf { it.buttonMode != null && !it.isLoading }
            ?.buttonMode
            ?.let { collector.emit(it) }
    }
}
