/*
 * Hands each collected UI state to handleEvent, which forwards its day count, converted to Long,
 * to the fragment's paywall view model.
 */
package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

public final class UiEventCollector
public constructor(private val fragment: WebPaywallFragment) : FlowCollector<SimplePaywallViewModel.UiState> {

  public open override suspend fun emit(value: SimplePaywallViewModel.UiState) {
    handleEvent(state = value)
  }

  private fun handleEvent(state: SimplePaywallViewModel.UiState) {
    val days = state.days
    // A null days value skips the call, so handleDays only receives set counts.
    days ?: return
    WebPaywallFragment.paywallViewModelOf(fragment).handleDays(days.toLong())
  }
}
