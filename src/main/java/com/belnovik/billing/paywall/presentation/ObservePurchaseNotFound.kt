/*
 * Collects the receiver's view-model state into PurchaseNotFoundCollector bound to fragment.
 */
package com.belnovik.billing.paywall.presentation

internal suspend fun NativePaywallFragment.observePurchaseNotFound(fragment: NativePaywallFragment) {
    simpleViewModel.uiState.collect(PurchaseNotFoundCollector(fragment))
}
