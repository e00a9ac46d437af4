/*
 * Feeds the go-pro-requested flag to ProtectorStateCollector, which shows or hides the fragment's
 * purchasing protector view.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun PagerPaywallFragment.collectProtectorState(fragment: PagerPaywallFragment) {
    simpleViewModel.uiState
        .map { it.isGoProRequested }
        .distinctUntilChanged()
        .collect(
            ProtectorStateCollector(fragment)
        )
}
