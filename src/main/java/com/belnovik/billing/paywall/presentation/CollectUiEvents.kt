package com.belnovik.billing.paywall.presentation

/**
 * Sammelt die UI-Events des PaywallViewModel und reicht jedes Ergebnis des eventHandler,
 * das nicht null ist, an den collector weiter.
 */
suspend fun <T : Any> collectUiEvents(
    fragment: WebPaywallFragment,
    eventHandler: suspend (PaywallViewModel.UiState) -> T?,
    collector: suspend (T) -> Unit,
) {
    val viewModel = WebPaywallFragment.paywallViewModelOf(fragment)
    // Returns only when state completes or the calling coroutine is cancelled.
    viewModel.state.collect(EventCollector(eventHandler, collector))
}
