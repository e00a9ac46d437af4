/*
 * Sets the progress indicator and the three buttons in opposite directions. True shows the spinner
 * and disables the purchase, watch-ad and close buttons, and false hides it and enables them
 * again.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.utils.setVisible
import kotlinx.coroutines.flow.FlowCollector

class ProgressButtonCollector(private val fragment: PagerPaywallFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.buttonProgress.setVisible(value)
        fragment.binding.purchaseButton.isEnabled = !value
        fragment.binding.watchAdButton.isEnabled = !value
        fragment.binding.closeButton.isEnabled = !value
    }
}
