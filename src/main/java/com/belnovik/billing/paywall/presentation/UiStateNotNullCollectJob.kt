/*
 * Like collectUiState, but transform may return null to skip a state, and only non-null mapped
 * values that differ from the last delivered one reach handler.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

// collectUiStateNotNull - suspend extension for null-filtering collection
suspend fun <T : Any> WebPaywallFragment.collectUiStateNotNull(
    transform: suspend (SimplePaywallViewModel.UiState) -> T?,
    handler: suspend (T) -> Unit
) {
    // Nulls are dropped before distinctUntilChanged, so mapped values A, null, A deliver A only
    // once.
    val flow = UiStateNotNullMapFlow(WebPaywallFragment.simpleViewModelOf(this).uiState, transform).distinctUntilChanged()
    
    flow.collect(UiStateNotNullCollector(handler))
}
