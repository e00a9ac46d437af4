/*
 * Adds a fragment extension that passes each transformed UI state value to a callback, skipping
 * repeats, and collects only while the view lifecycle is at least STARTED.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Collects the [SimplePaywallViewModel]'s UI state only between STARTED and STOPPED, transforming emissions with [transform].
 */
internal fun <T> PagerPaywallFragment.uiState(
    transform: suspend (SimplePaywallViewModel.UiState) -> T,
    collector: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        // The block is cancelled below STARTED and relaunched on return, which resets
        // distinctUntilChanged, so a value already delivered may reach the collector again.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            simpleViewModel.uiState
                .map { transform(it) }
                .distinctUntilChanged()
                .collect { collector(it) }
        }
    }
}
