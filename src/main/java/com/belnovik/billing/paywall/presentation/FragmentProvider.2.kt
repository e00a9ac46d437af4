/*
 * Supplies the same Fragment instance on every call, as a function value.
 */
package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
