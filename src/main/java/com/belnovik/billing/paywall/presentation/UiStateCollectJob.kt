/*
 * Collects the view model's UiState, maps each value with transform, and passes only changed
 * mapped values to handler.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

// collectUiState - suspend extension to collect mapped UiState values
suspend fun <T> WebPaywallFragment.collectUiState(
    transform: suspend (SimplePaywallViewModel.UiState) -> T,
    handler: suspend (T) -> Unit
) {
    // Deduplication follows the mapping, so a state change whose mapped value equals the previous
    // one is skipped.
    val flow = UiStateMapFlow(WebPaywallFragment.simpleViewModelOf(this).uiState, transform).distinctUntilChanged()
    
    flow.collect(UiStateCollector(handler))
}
