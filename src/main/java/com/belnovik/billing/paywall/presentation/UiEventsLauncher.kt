/*
 * Runs collectUiEvents while the fragment's view lifecycle is at least STARTED, cancelling it when
 * the lifecycle falls below and restarting it on the next start.
 */
package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun <T : Any> launchUiEvents(
    fragment: WebPaywallFragment,
    eventHandler: suspend (PaywallViewModel.UiState) -> T?,
    collector: suspend (T) -> Unit,
) {
    // This call suspends until the view lifecycle is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectUiEvents(
            fragment = fragment,
            eventHandler = eventHandler,
            collector = collector,
        )
    }
}
