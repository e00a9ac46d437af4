/*
 * Presents the simple paywall UI state flow as a flow of strings.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateNotNullFlow(
    private val flow: Flow<SimplePaywallViewModel.UiState>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call subscribes to the upstream flow anew.
        flow.collect(NonNullEmitter(collector))
    }
}
