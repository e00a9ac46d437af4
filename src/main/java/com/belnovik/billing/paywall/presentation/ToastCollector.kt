package com.belnovik.billing.paywall.presentation

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector(private val fragment: NativePaywallFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // requireContext throws if the fragment is detached when a message arrives.
        Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_LONG).show()
    }
}
