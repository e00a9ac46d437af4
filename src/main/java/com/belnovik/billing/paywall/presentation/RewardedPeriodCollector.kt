package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class RewardedPeriodCollector(
    private val fragment: PaywallHost
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleDuration(value)
    }

    internal fun handleDuration(state: SimplePaywallViewModel.UiState) {
        // A null value means nothing was earned in this state. A repeated value is forwarded again.
        state.isRewardedPeriodEarned?.let { durationEarned ->
            fragment.paywallViewModel.setRewardedPeriodEarned(durationEarned)
        }
    }
}
