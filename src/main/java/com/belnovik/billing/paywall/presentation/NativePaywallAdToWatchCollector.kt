/*
 * Shows an ad whenever a simple paywall UI state carries one, using the fragment's activity as the
 * host.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallAdToWatchCollector(private val fragment: NativePaywallFragment): FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleAdToWatch(value)
    }

    private suspend fun handleAdToWatch(uiState: SimplePaywallViewModel.UiState) {
        // States without an ad are ignored; with one, requests are cleared before the ad is shown.
        uiState.adToWatch?.let { adToWatch ->
            fragment.simpleViewModel.clearRequests()
            adToWatch.show(fragment.requireActivity())
        }
    }
}
