package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    /**
     * Activity-scoped store, so view models outlive this fragment; throws if detached.
     */
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}
