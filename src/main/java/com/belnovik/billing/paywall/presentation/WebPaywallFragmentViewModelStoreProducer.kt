package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Resolves the [ViewModelStore] of the owner backing the [WebPaywallFragment] view model. */
private class WebPaywallFragmentViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    /**
     * The first read of owner.value runs the lazy owner producer; later reads reuse it.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
