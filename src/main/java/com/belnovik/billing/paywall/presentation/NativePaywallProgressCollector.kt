/*
 * Shows the loading state on the paywall screen: true hides the content as INVISIBLE, which keeps
 * its layout space, and shows the progress bar; false reverses both.
 */
package com.belnovik.billing.paywall.presentation

import android.view.View
import com.belnovik.billing.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

internal class NativePaywallProgressCollector(
    private val fragment: NativePaywallFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.content.visibility = if (value) View.INVISIBLE else View.VISIBLE
        ViewUtils.setVisible(view = fragment.binding.progressBar, isVisible = value)
    }
}
