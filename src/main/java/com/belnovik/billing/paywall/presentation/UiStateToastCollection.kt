/*
 * Shows each non-null ui state of the host's view model as a long toast on toastHost.
 */
package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.filterNotNull

internal class UiStateToastCollection(private val source: PaywallHost, private val toastHost: Fragment) {
    suspend fun collect() {
        // filterNotNull drops null states, so no toast is shown for them.
        NotNullFlow(source.simpleViewModel.uiState).filterNotNull().collect(ToastCollector(toastHost))
    }
}
