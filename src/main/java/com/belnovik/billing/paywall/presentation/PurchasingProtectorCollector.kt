/*
 * Hands each received Boolean, with the fragment's purchasingProtector view, to
 * ViewUtils.setVisible, fetching the binding again on every emission.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

class PurchasingProtectorCollector(
    private val fragment: WebPaywallFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val binding = WebPaywallFragment.bindingOf(fragment)
        ViewUtils.setVisible(binding.purchasingProtector, value)
    }
}
