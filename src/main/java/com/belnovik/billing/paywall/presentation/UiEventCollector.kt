package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands a rewarded period earned in the paywall to the activity's view model, which returns it
 * when the paywall closes.
 */
internal class UiEventCollector(private val fragment: PaywallHost) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleEvent(state = value)
    }

    private fun handleEvent(state: SimplePaywallViewModel.UiState) {
        val period = state.isRewardedPeriodEarned ?: return
        fragment.paywallViewModel.setRewardedPeriodEarned(period)
    }
}
