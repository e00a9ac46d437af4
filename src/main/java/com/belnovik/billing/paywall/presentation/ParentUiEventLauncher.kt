/*
 * Runs the paywall state-event collection tied to the fragment's view lifecycle.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ParentUiEventLauncher<T : Any>(
    private val fragment: NativePaywallFragment,
    private val transform: suspend (PaywallViewModel.UiState) -> T?,
    private val consumer: suspend (T) -> Unit,
) {
    suspend fun launch() {
        // Collection starts on STARTED, is cancelled on STOPPED and restarts on the next start;
        // launch suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ParentUiEventCollection(fragment, transform, consumer).collect()
        }
    }
}
