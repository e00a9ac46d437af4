/*
 * Collects viewModelFragment's state into RewardedPeriodCollector, which acts on eventFragment;
 * the two may be different fragments.
 */
package com.belnovik.billing.paywall.presentation

internal class NativePaywallRewardedPeriodLauncher(
    private val viewModelFragment: NativePaywallFragment,
    private val eventFragment: NativePaywallFragment
) {
    suspend fun collectEvents() {
        viewModelFragment.simpleViewModel.uiState.collect(RewardedPeriodCollector(fragment = eventFragment))
    }
}
