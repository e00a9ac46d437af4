/*
 * Applies the view model's button mode to the target fragment, skipping consecutive identical
 * modes so the buttons are reconfigured only when the mode changes.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

class PaywallModeCollection(
    private val viewModelSource: NativePaywallFragment,
    private val target: NativePaywallFragment
) {
    suspend fun collect() {
        PaywallModeFlow(
            viewModelSource.simpleViewModel.uiState
        ).distinctUntilChanged().collect(PaywallModeCollector(target))
    }
}
