/*
 * For each paywall UI state that carries an ad to watch, clears the view model's requests and then
 * shows the ad on the host's activity; states without an ad do nothing.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class AdToWatchCollector(
    private val fragment: PaywallHost
) : FlowCollector<SimplePaywallViewModel.UiState> {

    private fun handleAdToWatch(uiState: SimplePaywallViewModel.UiState) {
        uiState.adToWatch?.let { ad ->
            fragment.simpleViewModel.clearRequests()
            ad.show(fragment.hostActivity())
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleAdToWatch(uiState = value)
    }
}
