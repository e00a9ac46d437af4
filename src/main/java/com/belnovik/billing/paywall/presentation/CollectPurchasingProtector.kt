package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.d_2

suspend fun collectPurchasingProtector(
    fragment: WebPaywallFragment,
    target: WebPaywallFragment,
) {
    val viewModel = WebPaywallFragment.simpleViewModelOf(fragment)
    val uiState = viewModel.uiState
    // State comes from fragment's view model, but target's view is toggled.
    d_2.k(purchasingProtectorFlow(uiState)).collect(PurchasingProtectorCollector(target))
}
