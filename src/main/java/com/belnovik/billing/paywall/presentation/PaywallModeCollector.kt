/*
 * Reconfigures the fragment's buttons for each received mode by passing
 * NativePaywallFragment.applyButtonMode the fragment's button resources and labels, which are read
 * again on every emission.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.paywall.model.PaywallButtonMode
import kotlinx.coroutines.flow.FlowCollector

class PaywallModeCollector(
    private val fragment: NativePaywallFragment
) : FlowCollector<PaywallButtonMode> {
    override suspend fun emit(value: PaywallButtonMode) {
        NativePaywallFragment.applyButtonMode(
            fragment,
            NativePaywallFragment.getButtonResources(fragment),
            value,
            NativePaywallFragment.getButtonLabels(fragment)
        )
    }
}
