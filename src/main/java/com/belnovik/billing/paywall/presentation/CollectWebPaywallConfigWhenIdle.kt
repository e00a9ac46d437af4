/*
 * Watches only the web paywall's isLoading flag and passes each change to
 * LoadConfigWhenIdleCollector; distinctUntilChanged turns states true, true, false into true,
 * false.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun CoroutineScope.collectWebPaywallConfigWhenIdle(
    viewModelOwner: WebPaywallFragment,
    fragment: WebPaywallFragment
) {
    val uiState = WebPaywallFragment.simpleViewModelOf(viewModelOwner).uiState
    val isLoading = uiState.map { it.isLoading }.distinctUntilChanged()
    isLoading.collect(LoadConfigWhenIdleCollector(fragment))
}
