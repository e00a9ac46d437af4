package com.belnovik.billing.paywall.presentation

internal class UiEventRepeatBlock(
    private val fragment: PagerPaywallFragment,
    private val transform: suspend (PaywallViewModel.UiState) -> Any?,
    private val handler: suspend (Any) -> Unit,
) {

    /**
     * The view model is looked up on every call, so each restart collects afresh.
     */
    suspend fun collectEvents() {
        PagerPaywallFragment.paywallViewModelOf(fragment).state
            .collect(UiEventCollector<Any>(transform, handler))
    }
}
