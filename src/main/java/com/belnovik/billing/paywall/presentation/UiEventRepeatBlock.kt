/*
 * Collects the fragment's paywall view model state, handing each state to an EventCollector built
 * from transform and handler.
 */
package com.belnovik.billing.paywall.presentation

internal class UiEventRepeatBlock(
    private val fragment: PagerPaywallFragment,
    private val transform: suspend (PaywallViewModel.UiState) -> Any?,
    private val handler: suspend (Any) -> Unit,
) {

    suspend fun collectEvents() {
        fragment.paywallViewModel.state
            .collect(EventCollector<Any>(transform, handler))
    }
}
