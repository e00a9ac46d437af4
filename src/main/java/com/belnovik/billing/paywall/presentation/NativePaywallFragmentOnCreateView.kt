/*
 * Inflates the native paywall's layout when invoked; attachToRoot is false, so container only
 * supplies layout params and the caller adds the view.
 */
package com.belnovik.billing.paywall.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.NativePaywallBinding

internal class NativePaywallFragmentOnCreateView(private val inflater: LayoutInflater, private val container: ViewGroup?): () -> NativePaywallBinding {
    override fun invoke(): NativePaywallBinding {
        return NativePaywallBinding.inflate(inflater, container, false)
    }
}
