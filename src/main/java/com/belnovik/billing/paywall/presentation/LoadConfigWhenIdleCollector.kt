package com.belnovik.billing.paywall.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts to SimplePaywallViewModel.UiState.isLoading flag and calls WebPaywallFragment.loadConfig() whenever isLoading is false.
 */
public final class LoadConfigWhenIdleCollector
public constructor(private val fragment: WebPaywallFragment) : FlowCollector<Boolean> {

  public open override suspend fun emit(value: Boolean) {
    // True is ignored; every false received, including an initial one, reloads the config from
    // configOf(fragment).
    if (!value) {
      WebPaywallFragment.loadConfig(fragment, WebPaywallFragment.configOf(fragment))
    }
  }
}
