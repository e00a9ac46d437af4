/*
 * Returns the ViewModelStore of a lazily resolved owner.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    /**
     * The first call resolves the Lazy; later calls reuse that owner.
     */
    override operator fun invoke(): ViewModelStore = owner.value.viewModelStore

}
