/*
 * Supplies the ViewModelProvider.Factory as a function object, preferring the owner's default
 * factory and falling back to the fragment's own.
 */
package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Resolves the [androidx.lifecycle.ViewModelProvider.Factory] for the [WebPaywallFragment]-scoped ViewModel. */
private class WebPaywallFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value resolves the lazy owner, once, on the first call.
        val hasDefaultFactory = owner.value as? HasDefaultViewModelProviderFactory
        // A failed cast yields null, so the fragment's factory is used.
        return hasDefaultFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
