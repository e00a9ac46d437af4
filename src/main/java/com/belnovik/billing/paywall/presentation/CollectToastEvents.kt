package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.d_2

suspend fun collectToastEvents(
    fragment: WebPaywallFragment,
    target: WebPaywallFragment,
) {
    val viewModel = WebPaywallFragment.simpleViewModelOf(fragment)
    val uiState = viewModel.uiState
    // Error messages come from fragment's view model; toasts use target's context.
    d_2.k(NotNullFlow(uiState)).collect(ToastCollector(target))
}
