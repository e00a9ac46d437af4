/*
 * Shows each received value, cast to String, as a long Toast; requireContext throws if the
 * fragment is not attached.
 */
package com.belnovik.billing.paywall.presentation

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector<T>(
    private val fragment: WebPaywallFragment,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val errorMessage = value as String
        Toast.makeText(fragment.requireContext(), errorMessage, Toast.LENGTH_LONG).show()
    }
}
