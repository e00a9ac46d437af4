/*
 * Wires the loading pipeline: UI state from one fragment's view model is reduced to isLoading,
 * deduplicated, then rendered on another fragment's views.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

internal class NativePaywallProgressLauncher(
    private val viewModelFragment: NativePaywallFragment,
    private val progressFragment: NativePaywallFragment
) {
    suspend fun collectProgress() {
        // distinctUntilChanged drops consecutive repeats, so true, true, false reaches the views
        // as true, false.
        NativePaywallProgressFlow(viewModelFragment.simpleViewModel.uiState)
            .distinctUntilChanged()
            .collect(NativePaywallProgressCollector(progressFragment))
    }
}
