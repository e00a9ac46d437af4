/*
 * Shows or hides the purchase spinner from a boolean and keeps the fragment's buttons in step with
 * it.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

class ButtonProgressCollector(
    private val fragment: NativePaywallFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ViewUtils.setVisible(
            fragment.binding.buttonProgress,
            value
        )
        // Each of the three buttons is enabled exactly when the spinner is hidden; for example,
        // true disables the purchase, watch-ad and close buttons.
        fragment.binding.purchaseButton.isEnabled = !value
        fragment.binding.watchAdButton.isEnabled = !value
        fragment.binding.closeButton.isEnabled = !value
    }
}
