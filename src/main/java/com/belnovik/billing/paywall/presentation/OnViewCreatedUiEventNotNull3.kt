package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's UI state into [SheetEventCollector]. The state flow never completes.
 */
internal suspend fun CoroutineScope.onViewCreatedUiEventNotNull3(
    viewModelOwner: WebPaywallFragment,
    fragment: WebPaywallFragment
) {
    // The view model comes from viewModelOwner, but each state is applied to fragment by
    // SheetEventCollector.
    val uiState = WebPaywallFragment.simpleViewModelOf(viewModelOwner).uiState
    uiState.collect(SheetEventCollector(fragment))
}
