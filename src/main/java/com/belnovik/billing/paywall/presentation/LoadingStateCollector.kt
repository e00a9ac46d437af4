/*
 * Swaps the fragment's content for its progress bar while loading is true, and back again when
 * false.
 */
package com.belnovik.billing.paywall.presentation

import android.view.View
import com.belnovik.billing.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(
    private val fragment: PagerPaywallFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // INVISIBLE rather than GONE keeps the content's space in the layout.
        fragment.binding.content.visibility = if (value) View.INVISIBLE else View.VISIBLE
        ViewUtils.setVisible(fragment.binding.progressBar, value)
    }
}
