/*
 * Collects the receiver's view-model state into RewardedPeriodCollector bound to fragment.
 */
package com.belnovik.billing.paywall.presentation

internal suspend fun PagerPaywallFragment.collectRewardedPeriod(fragment: PagerPaywallFragment) {
    simpleViewModel.uiState.collect(RewardedPeriodCollector(fragment))
}
