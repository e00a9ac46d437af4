/*
 * Runs the protector pipeline: one fragment's view-model state is reduced to isGoProRequested,
 * deduplicated, then applied to another fragment's protector view.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

internal class NativePaywallProtectorLauncher(
    private val viewModelFragment: NativePaywallFragment,
    private val protectorFragment: NativePaywallFragment
) {
    suspend fun collectProtector() {
        // Repeated flags are dropped, so false, true, true reaches the collector as false, true.
        NativePaywallProtectorFlow(viewModelFragment.simpleViewModel.uiState)
            .distinctUntilChanged()
            .collect(NativePaywallProtectorCollector(protectorFragment))
    }
}
