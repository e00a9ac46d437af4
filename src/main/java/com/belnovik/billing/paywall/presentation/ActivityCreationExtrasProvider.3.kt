package com.belnovik.billing.paywall.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

fun activityCreationExtrasProvider(
    fragment: Fragment,
    extrasProducer: (() -> CreationExtras)?,
): CreationExtras {
    // A supplied producer takes precedence; activity defaults apply only when it is null.
    return extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
