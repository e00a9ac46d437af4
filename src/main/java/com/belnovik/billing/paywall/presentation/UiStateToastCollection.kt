package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.filterNotNull

class UiStateToastCollection(private val source: NativePaywallFragment, private val toastHost: NativePaywallFragment) {
    suspend fun collect() {
        // Messages come from source's view model; nulls are dropped and toasts show on toastHost.
        MessageFlow(source.simpleViewModel.uiState).filterNotNull().collect(ToastCollector(toastHost))
    }
}
