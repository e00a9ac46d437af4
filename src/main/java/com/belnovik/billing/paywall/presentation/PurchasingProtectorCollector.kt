package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

class PurchasingProtectorCollector<T>(
    private val fragment: WebPaywallFragment,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if the flow emits anything other than a Boolean.
        val shouldShow = value as Boolean
        val binding = WebPaywallFragment.bindingOf(fragment)
        ViewUtils.setVisible(binding.purchasingProtector, shouldShow)
    }
}
