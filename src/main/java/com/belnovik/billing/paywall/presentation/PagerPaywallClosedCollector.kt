/*
 * Closes the fragment's paywallViewModel for each SimplePaywallViewModel state with isClosed set,
 * so repeated closed states call close() again, and emit only forwards to handleEvent.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PagerPaywallClosedCollector(private val fragment: PagerPaywallFragment) : FlowCollector<SimplePaywallViewModel.UiState> {
    suspend fun handleEvent(value: SimplePaywallViewModel.UiState) {
        if (value.isClosed) {
            fragment.paywallViewModel.close()
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleEvent(value)
    }
}
