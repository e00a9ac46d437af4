package com.belnovik.billing.paywall.presentation

import androidx.activity.OnBackPressedCallback

internal val PagerPaywallFragmentOnCreate = { backCallback: OnBackPressedCallback ->
    // Disable system back button
}
