/*
 * Works like uiState, but drops emissions whose transform returns null, so the collector sees only
 * non-null values that differ from the last one delivered.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Collects the [SimplePaywallViewModel]'s UI state only between STARTED and STOPPED, transforming nonNull emissions with [transform].
 */
internal fun <T : Any> PagerPaywallFragment.uiStateNotNull(
    transform: suspend (SimplePaywallViewModel.UiState) -> T?,
    collector: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A null result is skipped without resetting the last delivered value, so the sequence
            // A, null, A reaches the collector as a single A.
            simpleViewModel.uiState
                .mapNotNull { transform(it) }
                .distinctUntilChanged()
                .collect { collector(it) }
        }
    }
}
