package com.belnovik.billing.paywall.presentation

import android.widget.Toast
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.FlowCollector

/** Shows each message of a paywall (a purchase error) as a toast. */
class ToastCollector<T>(private val fragment: Fragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // requireContext throws if the fragment is detached when a message arrives.
        Toast.makeText(fragment.requireContext(), value.toString(), Toast.LENGTH_LONG).show()
    }
}
