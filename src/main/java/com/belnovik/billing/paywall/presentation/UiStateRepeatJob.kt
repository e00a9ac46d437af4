package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// repeatUiState - suspend extension that repeats UiState collection while the view is started
suspend fun <T> WebPaywallFragment.repeatUiState(
    transform: suspend (SimplePaywallViewModel.UiState) -> T,
    handler: suspend (T) -> Unit
) {
    // Restarts collection on each return to STARTED and cancels it below that; needs an existing
    // fragment view.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectUiState(transform, handler)
    }
}
