package com.belnovik.billing.paywall.presentation

/**
 * Collects the PaywallViewModel's UI events and passes each result of eventHandler that is not
 * null on to collector.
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
