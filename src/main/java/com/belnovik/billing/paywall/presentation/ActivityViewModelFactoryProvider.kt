/*
 * Hands out the host activity's default ViewModelProvider.Factory, either lazily through a
 * function object or at once through a plain function.
 */
package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.Factory

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> Factory {

    /**
     * Each call looks the activity up again, so it must run while the fragment is attached.
     */
    override fun invoke(): Factory = fragment.requireActivity().defaultViewModelProviderFactory

}

fun activityViewModelFactoryProvider(
    fragment: Fragment,
): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
}
