/*
 * Suspends while collecting the view model's UI state into a UiEventCollector built from the
 * predicate and action.
 */
package com.belnovik.billing.paywall.presentation

internal suspend fun NativePaywallFragment.collectUiEvents(
    predicate: suspend (SimplePaywallViewModel.UiState) -> Boolean,
    action: suspend () -> Unit
) {
    simpleViewModel.uiState.collect(UiEventCollector(predicate, action))
}
