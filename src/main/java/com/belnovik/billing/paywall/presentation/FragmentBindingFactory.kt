/*
 * Wraps an inflater and an optional parent view as a no-argument function that inflates a new
 * FragmentBinding on each call.
 */
package com.belnovik.billing.paywall.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.FragmentBinding

internal class FragmentBindingFactory(
    private val inflater: LayoutInflater,
    private val container: ViewGroup?
) : () -> FragmentBinding {

    /**
     * Passing false keeps the inflated root out of the container, which may be null.
     */
    override fun invoke(): FragmentBinding =
        FragmentBinding.inflate(inflater, container, false)
}
