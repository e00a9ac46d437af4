package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Creates [CreationExtras] for an activity-scoped ViewModel.
 * Prefers [parentExtrasProducer] when provided, otherwise uses the activity defaults.
 */
internal class ActivityCreationExtrasProvider(
    private val parentExtrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * requireActivity is reached only without a producer, and then throws if the fragment is
     * detached.
     */
    override fun invoke(): CreationExtras =
        parentExtrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
