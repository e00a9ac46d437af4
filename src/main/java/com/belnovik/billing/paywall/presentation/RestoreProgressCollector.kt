/*
 * Shows the given progress view and disables the given button while the flag is true, and reverses
 * both when it is false.
 */
package com.belnovik.billing.paywall.presentation

import android.view.View
import com.belnovik.billing.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

class RestoreProgressCollector(
    private val progress: View,
    private val button: View
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        ViewUtils.setVisible(progress, value)
        button.isEnabled = !value
    }
}
