package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.ViewModelStoreOwner

/** Wraps the [ViewModelStoreOwner] provider used for the [WebPaywallFragment] view model. */
private class WebPaywallFragmentViewModelOwnerProducer(
    private val producer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    /**
     * Calls the wrapped producer on every invocation; nothing is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = producer()
}
