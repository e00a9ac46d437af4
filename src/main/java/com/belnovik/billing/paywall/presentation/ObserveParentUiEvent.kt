/*
 * Collects the parent paywall state into a ParentUiEventCollector for fragment.
 */
package com.belnovik.billing.paywall.presentation

internal suspend fun NativePaywallFragment.observeParentUiEvent(fragment: NativePaywallFragment) {
    paywallViewModel.state.collect(ParentUiEventCollector(fragment))
}
