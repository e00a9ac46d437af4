/*
 * Turns the simple view model's UI state stream into toasts shown on toastFragment.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

internal class PagerToastCollection(
    private val fragment: PagerPaywallFragment,
    private val toastFragment: PagerPaywallFragment,
) {

    suspend fun run() {
        val viewModel: SimplePaywallViewModel = fragment.simpleViewModel
        // Consecutive equal messages are dropped, so a repeated text shows only one toast.
        NotNullFlow(viewModel.uiState).distinctUntilChanged().collect(ToastCollector(toastFragment))
    }
}
