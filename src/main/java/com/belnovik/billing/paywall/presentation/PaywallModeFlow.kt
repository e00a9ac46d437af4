/*
 * Derives a Flow<PaywallButtonMode> from the UI state flow; each collector starts its own
 * collection of the source, and PaywallModeMapCollector does the filtering.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.paywall.model.PaywallButtonMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaywallModeFlow(
    private val source: Flow<SimplePaywallViewModel.UiState>
) : Flow<PaywallButtonMode> {

    override suspend fun collect(collector: FlowCollector<PaywallButtonMode>) {
        source.collect(PaywallModeMapCollector(collector))
    }
}
