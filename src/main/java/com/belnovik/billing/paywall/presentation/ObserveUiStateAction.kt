package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

internal class ObserveUiStateAction(
    private val fragment: PagerPaywallFragment,
    private val fragment2: PagerPaywallFragment,
) {

    suspend fun run() {
        val viewModel: SimplePaywallViewModel = PagerPaywallFragment.simplePaywallViewModelOf(fragment)
        // Nulls are dropped before distinctUntilChanged, so the sequence A, null, A toasts only
        // once.
        UiStateNotNullFlow(viewModel.uiState).distinctUntilChanged().collect(ToastCollector(fragment2))
    }
}
