package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

fun activityViewModelFactoryProvider(
    fragment: Fragment,
): ViewModelProvider.Factory {
    // requireActivity throws IllegalStateException when the fragment is not attached.
    return fragment.requireActivity().defaultViewModelProviderFactory
}
