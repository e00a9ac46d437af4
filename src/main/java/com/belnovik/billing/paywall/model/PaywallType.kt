package com.belnovik.billing.paywall.model

/** The kinds of paywall a config's "type" names. */
enum class PaywallType(val str: String) {
    Web("web"),
    Native("native"),
    Pager("pager"),
}
