/*
 * Supplies the CreationExtras for a ViewModel lookup as a function object: an explicit producer
 * wins, otherwise the owner's default extras are used, otherwise empty extras.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Resolves the [CreationExtras] for the [WebPaywallFragment]-scoped ViewModel, honoring an explicit override if present. */
private class WebPaywallFragmentViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // When an explicit producer is given, this returns early and the lazy owner is never
        // resolved.
        extrasProducer?.let { return it.invoke() }
        val hasDefaultFactory = owner.value as? HasDefaultViewModelProviderFactory
        // Owners without a default factory get CreationExtras.Empty instead of null.
        return hasDefaultFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
