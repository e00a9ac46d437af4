/*
 * Each collect call subscribes to the source again and wraps that caller's collector in a new
 * ButtonModeFilter, so every subscriber is filtered on its own.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.paywall.model.PaywallButtonMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ButtonModeFlow(private val source: Flow<SimplePaywallViewModel.UiState>) : Flow<PaywallButtonMode> {
    override suspend fun collect(collector: FlowCollector<PaywallButtonMode>) {
        source.collect(ButtonModeFilter(collector))
    }
}
