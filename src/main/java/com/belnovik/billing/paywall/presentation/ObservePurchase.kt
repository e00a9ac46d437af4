/*
 * Collects the receiver's view-model state into PurchaseEventCollector bound to fragment.
 */
package com.belnovik.billing.paywall.presentation

internal suspend fun NativePaywallFragment.observePurchase(fragment: NativePaywallFragment) {
    simpleViewModel.uiState.collect(PurchaseEventCollector(fragment))
}
