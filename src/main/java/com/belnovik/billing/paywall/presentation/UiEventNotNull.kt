package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

// Runs the action with every non-null value the predicate derives from a UI state while the view is at least started.
fun <T : Any> NativePaywallFragment.uiEventNotNull(
    predicate: suspend (SimplePaywallViewModel.UiState) -> T?,
    action: suspend (T) -> Unit
) {
    // Launched in the view's scope rather than the fragment's, so the job ends with the view.
    viewLifecycleOwner.lifecycleScope.launch {
        // Cancelled below started and restarted on each start, so no action runs while stopped.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectUiEventsNotNull(predicate, action)
        }
    }
}
