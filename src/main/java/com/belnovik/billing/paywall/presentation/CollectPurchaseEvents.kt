package com.belnovik.billing.paywall.presentation

internal suspend fun PagerPaywallFragment.collectPurchaseEvents(fragment: PagerPaywallFragment) {
    // This suspends as long as uiState emits, so cancel the calling coroutine to stop.
    simpleViewModel.uiState.collect(SheetEventCollector(fragment))
}
