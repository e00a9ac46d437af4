package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class RewardedPeriodCollector(
    private val fragment: PaywallHost
) : FlowCollector<SimplePaywallViewModel.UiState> {
    override suspend fun emit(value: SimplePaywallViewModel.UiState) {
        handleRewardedPeriod(value)
    }

    internal fun handleRewardedPeriod(state: SimplePaywallViewModel.UiState) {
        // A null value means nothing was earned in this state. A repeated value is forwarded again.
        state.isRewardedPeriodEarned?.let { rewardedPeriod ->
            fragment.paywallViewModel.setRewardedPeriodEarned(rewardedPeriod)
        }
    }
}
