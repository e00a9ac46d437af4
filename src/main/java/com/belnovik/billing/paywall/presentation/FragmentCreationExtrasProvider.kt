package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provides [CreationExtras] for a ViewModel of the lazily resolved owner.
 * Prefers [extrasProducer] when provided, otherwise uses the owner's default extras or [CreationExtras.Empty].
 */
internal class FragmentCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // When a producer is present its extras are returned and the owner is never resolved.
        extrasProducer?.invoke()?.let { return it }
        // Owners without a default factory get empty extras.
        val owner = ownerLazy.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
