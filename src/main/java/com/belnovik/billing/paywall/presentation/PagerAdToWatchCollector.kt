/*
 * Shows the ad found in each UI state on the pager paywall's activity, clearing the view model's
 * requests first. States without adToWatch are ignored.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PagerAdToWatchCollector(private val fragment: PagerPaywallFragment) : FlowCollector<SimplePaywallViewModel.UiState> {
    suspend fun handleEvent(value: SimplePaywallViewModel.UiState) {
        value.adToWatch?.let { adLoader ->
            fragment.simpleViewModel.clearRequests()
            adLoader.show(fragment.requireActivity())
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleEvent(value)
    }
}
