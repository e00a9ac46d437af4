package com.belnovik.billing.paywall.model

/** What a paywall's main button does, as a config's "button_mode" names it. */
enum class PaywallButtonMode(val str: String) {
    GoPro("go_pro"),
    RewardedAd("rewarded_ad"),
    Start("start"),
}
