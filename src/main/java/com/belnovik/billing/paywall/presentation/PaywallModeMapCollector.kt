/*
 * Extracts the button mode from each UI state and holds it back while the state is loading.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.paywall.model.PaywallButtonMode
import kotlinx.coroutines.flow.FlowCollector

class PaywallModeMapCollector(
    private val collector: FlowCollector<PaywallButtonMode>
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        // takeUnless gives null whenever isLoading is true, so a loading state emits nothing
        // whatever its mode.
        val mode = value.buttonMode.takeUnless { value.isLoading }
        if (mode != null) {
            collector.emit(mode)
        }
    }
}
