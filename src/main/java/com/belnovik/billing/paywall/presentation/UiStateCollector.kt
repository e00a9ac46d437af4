package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Forwards every value to the action unchanged, including null when T is nullable.
 */
internal class UiStateCollector<T>(
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}

/**
 * Collects the non-null values that [stateBlock] picks from the UI state
 * and passes them to [collectorBlock] while the view is at least started.
 */
internal fun <T> WebPaywallFragment.uiStateNotNull(
    stateBlock: suspend (SimplePaywallViewModel.UiState) -> T?,
    collectorBlock: suspend (T) -> Unit
) {
    // The collection is tied to the view's lifecycle, so it ends when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        val lifecycle = viewLifecycleOwner.lifecycle

        // Collection stops when the view drops below STARTED and restarts on return, so
        // collectorBlock never runs while the view is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            simpleViewModel.uiState.mapNotNull { stateBlock(it) }.collect { collectorBlock(it) }
        }
    }
}
