/*
 * Function-object wrapper that calls the given lambda each time an owner is requested.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override operator fun invoke(): ViewModelStoreOwner = provider()

}
