/*
 * Returns the host activity's ViewModelStore, so view models stored there are shared across
 * fragments of that activity.
 */
package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    /**
     * requireActivity throws if the fragment is detached.
     */
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}

fun activityViewModelStoreProvider(
    fragment: Fragment,
): ViewModelStore {
    return fragment.requireActivity().viewModelStore
}
