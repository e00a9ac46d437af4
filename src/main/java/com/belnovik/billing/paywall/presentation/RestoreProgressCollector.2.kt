/*
 * While a restore is pending, shows the restore spinner and disables the restore button so it
 * cannot be tapped again; false reverses both.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.utils.setVisible
import kotlinx.coroutines.flow.FlowCollector

class RestoreProgressCollector(private val fragment: PagerPaywallFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.restorePurchaseProgress.setVisible(value)
        fragment.binding.restorePurchaseButton.isEnabled = !value
    }
}
