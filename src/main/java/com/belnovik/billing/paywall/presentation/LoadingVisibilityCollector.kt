/*
 * Collects a Boolean flag and swaps the fragment's content with its progress bar: true hides the
 * content and passes true to the progress bar's setVisible, false does the reverse.
 */
package com.belnovik.billing.paywall.presentation

import android.view.View
import com.belnovik.billing.utils.setVisible
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts to SimplePaywallViewModel.UiState.additionalLoading flag and adjusts views visibility.
 */
public final class LoadingVisibilityCollector
public constructor(private val fragment: WebPaywallFragment) : FlowCollector<Boolean> {

  public open override suspend fun emit(value: Boolean) {
    WebPaywallFragment.bindingOf(fragment).content.visibility = if (value) {
      // INVISIBLE rather than GONE keeps the content's layout space, so the layout does not shift
      // when loading ends.
      View.INVISIBLE
    } else View.VISIBLE// Content and loading placeholders interchange

    val progressBar = WebPaywallFragment.bindingOf(fragment).progressBar
    progressBar.setVisible(value)
  }
}
