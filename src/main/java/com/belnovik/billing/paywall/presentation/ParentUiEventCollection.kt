/*
 * Collects the fragment's paywall view-model state, turning states into events through
 * EventCollector.
 */
package com.belnovik.billing.paywall.presentation

class ParentUiEventCollection<T : Any>(
    private val fragment: NativePaywallFragment,
    private val transform: suspend (PaywallViewModel.UiState) -> T?,
    private val consumer: suspend (T) -> Unit,
) {
    suspend fun collect() {
        // Suspends for as long as the state flow is collected.
        fragment.paywallViewModel.state.collect(EventCollector(transform, consumer))
    }
}
