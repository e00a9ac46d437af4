package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.d_2

// collectUiStateNotNull - suspend extension for null-filtering collection
suspend fun <T : Any> WebPaywallFragment.collectUiStateNotNull(
    transform: suspend (SimplePaywallViewModel.UiState) -> T?,
    handler: suspend (T) -> Unit
) {
    val flow = d_2.k(
        UiStateNotNullMapFlow(WebPaywallFragment.simpleViewModelOf(this).uiState, transform)
    )
    
    // Unlike collectUiState, T : Any means handler never receives null; null results are skipped.
    flow.collect(UiStateNotNullCollector(handler))
}
