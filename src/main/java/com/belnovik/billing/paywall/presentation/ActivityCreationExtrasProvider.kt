/*
 * Supplies the CreationExtras for creating a view model scoped to the host activity, through a
 * function object or a plain function. A caller-given producer wins; with none, the activity's
 * default extras are used.
 */
package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke(): CreationExtras = provider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras

}

/**
 * Same lookup as the class, run at once instead of deferred.
 */
fun activityCreationExtrasProvider(
    fragment: Fragment,
    extrasProducer: (() -> CreationExtras)?,
): CreationExtras {
    return extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
