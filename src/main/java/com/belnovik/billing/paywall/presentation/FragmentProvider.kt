/*
 * Function object that always returns the fragment it was given.
 */
package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override operator fun invoke(): Fragment = fragment

}
