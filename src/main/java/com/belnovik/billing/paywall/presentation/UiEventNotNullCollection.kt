/*
 * Suspends while collecting the view model's UI state into a UiEventNotNullCollector built from
 * the predicate and action.
 */
package com.belnovik.billing.paywall.presentation

internal suspend fun <T : Any> NativePaywallFragment.collectUiEventsNotNull(
    predicate: suspend (SimplePaywallViewModel.UiState) -> T?,
    action: suspend (T) -> Unit
) {
    simpleViewModel.uiState.collect(UiEventNotNullCollector(predicate, action))
}
