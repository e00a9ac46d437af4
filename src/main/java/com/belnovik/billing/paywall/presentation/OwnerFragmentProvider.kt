/*
 * Returns the given fragment unchanged, with no lookup of a parent or host.
 */
package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment

fun ownerFragmentProvider(
    fragment: Fragment,
): Fragment {
    return fragment
}
