package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.d_2

/**
 * Suspends while collection runs; state is read from viewModelFragment and views are updated on
 * uiFragment.
 */
suspend fun bindButtonMode(
    viewModelFragment: PagerPaywallFragment,
    uiFragment: PagerPaywallFragment
) {
    d_2.k(ButtonModeFlow(viewModelFragment.simplePaywallViewModel.uiState))
        .collect(ButtonModeCollector(uiFragment))
}
