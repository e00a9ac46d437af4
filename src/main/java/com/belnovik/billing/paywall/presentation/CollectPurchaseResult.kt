/*
 * Collects the receiver's paywallViewModel state, not uiState, into ParentUiEventCollector for
 * fragment.
 */
package com.belnovik.billing.paywall.presentation

internal suspend fun PagerPaywallFragment.collectPurchaseResult(fragment: PagerPaywallFragment) {
    paywallViewModel.state
        .collect(ParentUiEventCollector(fragment))
}
