/*
 * Shows the purchasing protector view while a go-pro purchase is requested and hides it otherwise.
 */
package com.belnovik.billing.paywall.presentation

import com.belnovik.billing.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

internal class ProtectorStateCollector(
    private val fragment: PagerPaywallFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ViewUtils.setVisible(fragment.binding.purchasingProtector, value)
    }
}
