package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's UI state into [SuccessfulPurchaseCollector]. The state flow never completes.
 */
internal suspend fun CoroutineScope.collectWebPaywallPurchase(
    viewModelOwner: WebPaywallFragment,
    fragment: WebPaywallFragment
) {
    // The view model comes from viewModelOwner, but each state is applied to fragment by
    // SuccessfulPurchaseCollector.
    val uiState = WebPaywallFragment.simpleViewModelOf(viewModelOwner).uiState
    uiState.collect(SuccessfulPurchaseCollector(fragment))
}
