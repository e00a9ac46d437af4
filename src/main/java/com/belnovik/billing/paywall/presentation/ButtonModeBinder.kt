/*
 * Suspends for as long as the source is collected, and skips consecutive equal modes so that the
 * UI fragment's collector only sees changes.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun bindButtonMode(
    viewModelFragment: PagerPaywallFragment,
    uiFragment: PagerPaywallFragment
) {
    PaywallModeFlow(viewModelFragment.simpleViewModel.uiState).distinctUntilChanged()
        .collect(ButtonModeCollector(uiFragment))
}
