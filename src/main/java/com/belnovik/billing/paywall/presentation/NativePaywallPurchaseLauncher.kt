/*
 * Collects viewModelFragment's state into SuccessfulPurchaseCollector, which acts on
 * eventFragment; the two may be different fragments.
 */
package com.belnovik.billing.paywall.presentation

internal class NativePaywallPurchaseLauncher(
    private val viewModelFragment: NativePaywallFragment,
    private val eventFragment: NativePaywallFragment
) {
    suspend fun collectEvents() {
        viewModelFragment.simpleViewModel.uiState.collect(SuccessfulPurchaseCollector(fragment = eventFragment))
    }
}
