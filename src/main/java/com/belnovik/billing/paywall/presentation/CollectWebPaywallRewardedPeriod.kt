package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's UI state into [RewardedPeriodCollector]. The state flow never completes.
 */
internal suspend fun CoroutineScope.collectWebPaywallRewardedPeriod(
    viewModelOwner: WebPaywallFragment,
    fragment: WebPaywallFragment
) {
    // The view model comes from viewModelOwner, but each state is applied to fragment by
    // RewardedPeriodCollector.
    val uiState = WebPaywallFragment.simpleViewModelOf(viewModelOwner).uiState
    uiState.collect(RewardedPeriodCollector(fragment))
}
