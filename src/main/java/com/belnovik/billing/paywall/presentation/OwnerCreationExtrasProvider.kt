/*
 * Resolves CreationExtras for a view model tied to a lazily supplied owner. An explicit producer
 * takes precedence; otherwise the owner's defaults are used.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = provider?.invoke() ?: run {
        // Owners without default-factory support yield CreationExtras.Empty instead of failing.
        val lastDefault = owner.value as? HasDefaultViewModelProviderFactory ?: return CreationExtras.Empty
        lastDefault.defaultViewModelCreationExtras
    }

}
