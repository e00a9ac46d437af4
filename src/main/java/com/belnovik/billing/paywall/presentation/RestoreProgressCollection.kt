/*
 * Binds the restore-purchase flag from the view model's UI state to the target's restore spinner
 * and restore button.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

class RestoreProgressCollection(
    private val viewModelSource: NativePaywallFragment,
    private val target: NativePaywallFragment
) {
    /**
     * Only the two views are handed to the collector, not the whole fragment, and
     * distinctUntilChanged suppresses repeated flags.
     */
    suspend fun collect() {
        RestoreProgressFlow(
            viewModelSource.simpleViewModel.uiState
        ).distinctUntilChanged().collect(
            RestoreProgressCollector(
                target.binding.restorePurchaseProgress,
                target.binding.restoreButton
            )
        )
    }
}
