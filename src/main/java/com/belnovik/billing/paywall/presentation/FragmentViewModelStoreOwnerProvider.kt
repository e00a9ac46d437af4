/*
 * Calls ownerProvider on every invocation and casts its result, so a result that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.ViewModelStoreOwner

/** Produces the [ViewModelStoreOwner] returned by [ownerProvider]. */
internal class FragmentViewModelStoreOwnerProvider(
    private val ownerProvider: () -> Any,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider() as ViewModelStoreOwner
}
