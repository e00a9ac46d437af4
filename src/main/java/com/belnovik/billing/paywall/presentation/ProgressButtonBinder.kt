/*
 * Collects boolean progress values from the view model's ui state and passes each change, but not
 * repeats, to a ProgressButtonCollector built on the UI fragment.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun bindProgressButton(
    viewModelFragment: PagerPaywallFragment,
    uiFragment: PagerPaywallFragment
) {
    ButtonProgressFlow(viewModelFragment.simpleViewModel.uiState).distinctUntilChanged()
        .collect(ProgressButtonCollector(uiFragment))
}
