/*
 * Passes each change of isAdditionalLoading to LoadingVisibilityCollector for fragment; repeated
 * values are dropped, so states false, false, true reach it as false, true.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun CoroutineScope.collectWebPaywallLoading(
    viewModelOwner: WebPaywallFragment,
    fragment: WebPaywallFragment
) {
    val uiState = WebPaywallFragment.simpleViewModelOf(viewModelOwner).uiState
    val additionalLoading = uiState.map { it.isAdditionalLoading }.distinctUntilChanged()
    additionalLoading.collect(LoadingVisibilityCollector(fragment))
}
