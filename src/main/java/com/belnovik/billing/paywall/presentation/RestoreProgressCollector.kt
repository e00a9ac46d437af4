package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

class RestoreProgressCollector(
    private val fragment: NativePaywallFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ViewUtils.setVisible(
            fragment.binding.restorePurchaseProgress,
            value
        )
        // The restore button follows its own indicator, apart from the purchase, ad and close
        // buttons.
        fragment.binding.restoreButton.isEnabled = !value
    }
}
