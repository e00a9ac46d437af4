/*
 * Passes the non-null result of mapping each view-model UI state to an action, while the
 * fragment's view is started.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun <T> PagerPaywallFragment.uiEventNotNull(
    predicate: suspend (SimplePaywallViewModel.UiState) -> T?,
    action: suspend (T) -> Unit,
) {
    // Collection is cancelled below STARTED and relaunched when the view starts again.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        this@uiEventNotNull.simpleViewModel
            .uiState
            .collect(UiEventNotNullCollector(predicate, action))
    }
}
