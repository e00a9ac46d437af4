/*
 * Maps each UI state to a Boolean: true when any of the four request flags is set, false
 * otherwise; for example, only isWatchAdRequested set gives true.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<SimplePaywallViewModel.UiState>.sheetVisibleFlow(): Flow<Boolean> = this@sheetVisibleFlow.map f@{ state ->
  when {
    state.isGoProRequested -> return@f true
    state.isWatchAdRequested -> return@f true
    state.isStartRequested -> return@f true
    state.isPurchaseRestoreRequested -> return@f true
    else -> return@f false
  }
}
