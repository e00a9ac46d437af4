/*
 * Shows the purchasing protector view while the flag is true and hides it when false; nothing else
 * on the screen changes.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallProtectorCollector(
    private val fragment: NativePaywallFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ViewUtils.setVisible(view = fragment.binding.purchasingProtector, isVisible = value)
    }

}
