package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Resolves the ViewModel store from the lazily resolved owner. */
internal class FragmentViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * The first call resolves the owner; later calls reuse the cached lazy value.
     */
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
