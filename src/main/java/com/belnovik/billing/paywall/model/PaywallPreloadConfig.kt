package com.belnovik.billing.paywall.model

import androidx.annotation.Keep
import com.belnovik.json.JsonField

/** The part of a paywall's config that preloading needs. */
@Keep
class PaywallPreloadConfig(
    @JsonField(defaultWhenEmpty = true, name = "type")
    var type: String = PaywallType.Native.str,
    @JsonField(defaultWhenEmpty = true, name = "button_mode")
    var buttonMode: String = PaywallButtonMode.GoPro.str,
    @JsonField(name = "rewarded_ad_unit_id")
    var rewardedAdUnitId: String? = null,
    @JsonField(name = "url")
    var url: String? = null,
    @JsonField(name = "revenue_cat_offering")
    var revenueCatOffering: String? = null,
    @JsonField(defaultWhenEmpty = true, name = "rewarded_period_length")
    var rewardedPeriodLength: String = "PT24H",
)
