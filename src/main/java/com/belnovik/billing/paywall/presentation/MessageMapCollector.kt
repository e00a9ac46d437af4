package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

class MessageMapCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<SimplePaywallViewModel.PaywallState> {
    override suspend fun emit(value: SimplePaywallViewModel.PaywallState) {
        // There is no deduplication, so one message repeats while states keep carrying it.
        value.purchaseErrorMessage?.let { collector.emit(it) }
    }
}
