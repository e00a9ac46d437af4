/*
 * Collects the receiver's view-model state into SuccessfulPurchaseCollector bound to fragment.
 */
package com.belnovik.billing.paywall.presentation

internal suspend fun PagerPaywallFragment.collectSuccessfulPurchase(fragment: PagerPaywallFragment) {
    simpleViewModel.uiState.collect(SuccessfulPurchaseCollector(fragment))
}
