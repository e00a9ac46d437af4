/*
 * Maps the view model's restore-request flag onto the UI fragment's restore progress and restore
 * button views, and emits only when the flag changes.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun bindRestoreProgress(
    viewModelFragment: PagerPaywallFragment,
    uiFragment: PagerPaywallFragment
) {
    RestoreProgressFlow(viewModelFragment.simpleViewModel.uiState).distinctUntilChanged()
        .collect(RestoreProgressCollector(uiFragment.binding.restorePurchaseProgress, uiFragment.binding.restorePurchaseButton))
}
