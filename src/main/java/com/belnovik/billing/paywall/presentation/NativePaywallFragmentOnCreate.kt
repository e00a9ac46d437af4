package com.belnovik.billing.paywall.presentation

import androidx.activity.OnBackPressedCallback

/**
 * Holds no state, so one shared instance can serve every invocation.
 */
internal object NativePaywallFragmentOnCreate : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        // Nothing to do: the callback only swallows back presses.
    }
}
