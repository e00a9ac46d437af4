/*
 * Re-applies the fragment's current config and setup with each new button mode, so the mode is the
 * only input that varies between calls.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.paywall.model.PaywallButtonMode
import kotlinx.coroutines.flow.FlowCollector

class ButtonModeCollector(private val fragment: PagerPaywallFragment) : FlowCollector<PaywallButtonMode> {
    override suspend fun emit(value: PaywallButtonMode) {
        fragment.applyConfig(fragment.config, value, fragment.setup)
    }
}
