package com.belnovik.billing.paywall.presentation

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the web, native and pager paywall fragments share with the collectors that run them: the
 * two view models, the restore dialogs and the activity that purchases and ads start from.
 */
internal interface PaywallHost {
    val simpleViewModel: SimplePaywallViewModel
    val paywallViewModel: PaywallViewModel

    fun showNoPurchaseDialog()

    fun showRestoredDialog()

    fun hostActivity(): Activity
}

/** Runs block while the fragment's view is at least started, again on each start. */
internal fun Fragment.repeatWhileStarted(block: suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}
