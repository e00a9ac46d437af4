/*
 * Shows each received string as a long toast in the fragment's context.
 */
package com.belnovik.billing.paywall.presentation

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class ToastCollector(
    private val fragment: PagerPaywallFragment,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // requireContext throws if the fragment is not attached to a context.
        Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_LONG).show()
    }
}
