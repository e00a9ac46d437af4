/*
 * Picks the view model factory for a lazily resolved owner, using the owner's default factory when
 * it offers one and the fragment's otherwise.
 */
package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProvider : () -> Factory {

    override fun invoke(): Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory

    /**
     * Both lateinit fields must be set before invoke; fragment is read only when owner lacks a
     * default factory.
     */
    lateinit var fragment: Fragment
    lateinit var owner: Lazy<ViewModelStoreOwner>

}
