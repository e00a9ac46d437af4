/*
 * Collects the receiver's view-model state into PaywallClosedCollector bound to fragment.
 */
package com.belnovik.billing.paywall.presentation

internal suspend fun PagerPaywallFragment.collectPaywallClosed(fragment: PagerPaywallFragment) {
    simpleViewModel.uiState
        .collect(PaywallClosedCollector(fragment))
}
