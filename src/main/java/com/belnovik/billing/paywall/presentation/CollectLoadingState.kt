/*
 * Feeds each view-model UI state's loading flag to LoadingStateCollector, which switches the
 * fragment's content and progress bar.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun PagerPaywallFragment.collectLoadingState(fragment: PagerPaywallFragment) {
    simpleViewModel.uiState
        .map { it.isLoading }
        .distinctUntilChanged()
        .collect(
            LoadingStateCollector(fragment)
        )
}
