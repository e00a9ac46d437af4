package com.belnovik.billing.paywall.model

import androidx.annotation.Keep
import annotations.ConfigKey

/** A paywall's settings entry: its config as JSON text, under the key paywall_<name>_json. */
@Keep
class PaywallJsonConfig(
    @ConfigKey(name = "json")
    var json: String? = null,
)
