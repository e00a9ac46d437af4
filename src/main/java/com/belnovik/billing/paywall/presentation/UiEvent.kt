package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

// Runs the action for every UI state the predicate accepts while the view is at least started.
fun NativePaywallFragment.uiEvent(
    predicate: suspend (SimplePaywallViewModel.UiState) -> Boolean,
    action: suspend () -> Unit
) {
    // Launched in the view's scope, so the job ends when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled when the view drops below started and restarts on the next
        // start.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectUiEvents(predicate, action)
        }
    }
}
