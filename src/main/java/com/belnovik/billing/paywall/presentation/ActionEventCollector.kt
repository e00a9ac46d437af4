package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class ActionEventCollector(
    private val fragment: PaywallHost
) : FlowCollector<SimplePaywallViewModel.UiState> {

    private fun handleActionEvent(uiState: SimplePaywallViewModel.UiState) {
        uiState.adToWatch?.let { ad ->
            fragment.simpleViewModel.clearRequests()
            ad.show(fragment.hostActivity())
        }
    }

    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleActionEvent(uiState = value)
    }
}
