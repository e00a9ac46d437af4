package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belnovik.billing.paywall.presentation.SimplePaywallViewModel.UiState

/** Repeat-on-STARTED collector: runs [action] for every [UiState] that matches [predicate]. */
internal suspend fun WebPaywallFragment.uiEvent(
    predicate: suspend (UiState) -> Boolean,
    action: suspend () -> Unit,
) {
    // Collection is cancelled when the view drops below STARTED and restarts on return, so action
    // can run again for states the flow re-emits.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        simpleViewModel.uiState.collect { state ->
            if (predicate(state)) action()
        }
    }
}

/**
 * Repeat-on-STARTED collector: maps each [UiState] through [selector], skips null results
 * and passes the rest to [action].
 */
internal suspend fun <T : Any> WebPaywallFragment.uiEventNotNull(
    selector: suspend (UiState) -> T?,
    action: suspend (T) -> Unit,
) {
    // Same restart rule as uiEvent; null selector results never reach action.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        simpleViewModel.uiState.collect { state ->
            selector(state)?.let { action(it) }
        }
    }
}
