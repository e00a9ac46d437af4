/*
 * Shows each new non-null purchase error message of the simple paywall view model as a long toast
 * on target.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun collectToastEvents(
    fragment: WebPaywallFragment,
    target: WebPaywallFragment,
) {
    val viewModel = WebPaywallFragment.simpleViewModelOf(fragment)
    val uiState = viewModel.uiState
    // Null messages are dropped before de-duplication, so messages A, null, A give one toast.
    NotNullFlow(uiState).distinctUntilChanged().collect(ToastCollector(target))
}
