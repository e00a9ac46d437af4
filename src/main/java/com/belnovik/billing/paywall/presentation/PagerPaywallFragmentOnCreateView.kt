/*
 * Wraps inflation as a callable: each invoke() builds a new FragmentPagerPaywallBinding, using
 * container for layout parameters without attaching the view to it.
 */
package com.belnovik.billing.paywall.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.FragmentPagerPaywallBinding

internal class PagerPaywallFragmentOnCreateView(
    private val inflater: LayoutInflater,
    private val container: ViewGroup?
) : () -> FragmentPagerPaywallBinding {
    override fun invoke() = FragmentPagerPaywallBinding.inflate(inflater, container, false)
}
