/*
 * Feeds the view model's UI state through ButtonProgressFlow and applies the resulting boolean to
 * the target fragment's purchase controls.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Buttons' loading indicator.
 */
class ButtonProgressCollection(
    private val viewModelSource: NativePaywallFragment,
    private val target: NativePaywallFragment
) {
    /**
     * Suspends for as long as the source keeps emitting, and distinctUntilChanged skips repeats of
     * the same flag.
     */
    suspend fun collect() {
        ButtonProgressFlow(
            viewModelSource.simpleViewModel.uiState
        ).distinctUntilChanged().collect(
            ButtonProgressCollector(
                target
            )
        )
    }
}
