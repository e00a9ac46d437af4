package com.belnovik.billing.paywall.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class ParentUiEventObserver<T>(
    private val fragment: PagerPaywallFragment,
    private val transform: suspend (PaywallViewModel.UiState) -> T?,
    private val handler: suspend (T) -> Unit,
) {

    suspend fun run() {
        val owner: LifecycleOwner = fragment.viewLifecycleOwner
        // Collection is cancelled below STARTED and relaunched on every start; run suspends until
        // the view lifecycle is destroyed.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            UiEventRepeatBlock(
                fragment = fragment,
                transform = transform as suspend (PaywallViewModel.UiState) -> Any?,
                handler = handler as suspend (Any) -> Unit,
            ).collectEvents()
        }
    }
}
