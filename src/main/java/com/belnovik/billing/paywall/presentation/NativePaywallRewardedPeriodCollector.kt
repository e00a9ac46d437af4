/*
 * Forwards earned reward periods from the paywall state flow to the native fragment's controller.
 * Each emission goes straight to handleEvent, so every state is handled at once with no filtering.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallRewardedPeriodCollector(
    private val fragment: NativePaywallFragment
) : FlowCollector<SimplePaywallViewModel.PaywallState> {
    override suspend fun emit(value: SimplePaywallViewModel.PaywallState) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: SimplePaywallViewModel.PaywallState) {
        // Any non-null isRewardedPeriodEarned is passed unchanged to setRewardPeriod; null skips
        // the call.
        event.isRewardedPeriodEarned?.let { hours -> fragment.controller.setRewardPeriod(hours) }
    }
}
