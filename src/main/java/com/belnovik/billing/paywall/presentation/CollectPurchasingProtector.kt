/*
 * Feeds the simple paywall view model's sheet visibility to target's purchasing protector,
 * skipping repeats of the previous value.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun collectPurchasingProtector(
    fragment: WebPaywallFragment,
    target: WebPaywallFragment,
) {
    val viewModel = WebPaywallFragment.simpleViewModelOf(fragment)
    val uiState = viewModel.uiState
    uiState.sheetVisibleFlow().distinctUntilChanged().collect(PurchasingProtectorCollector(target))
}
