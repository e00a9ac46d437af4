package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

fun activityViewModelStoreProvider(
    fragment: Fragment,
): ViewModelStore {
    // The store is activity-scoped, so fragments of one activity share view models.
    return fragment.requireActivity().viewModelStore
}
