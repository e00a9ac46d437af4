/*
 * Fires an action for each view-model UI state that matches a predicate, while the fragment's view
 * is started.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PagerPaywallFragment.uiEvent(
    predicate: suspend (SimplePaywallViewModel.UiState) -> Boolean,
    action: suspend () -> Unit,
) {
    // Suspends the caller until the view's lifecycle is destroyed.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        this@uiEvent.simpleViewModel
            .uiState
            .collect(UiEventCollector(predicate, action))
    }
}
