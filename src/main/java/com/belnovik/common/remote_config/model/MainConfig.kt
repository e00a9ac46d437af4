/*
 * Holds app settings, with each property bound by @ConfigKey to a named key; the properties are
 * mutable vars, so values can be written into an existing instance.
 */
package com.belnovik.common.remote_config.model

import androidx.annotation.Keep
import annotations.ConfigKey

@Keep
abstract class MainConfig(
    @ConfigKey(name = "revenue_cat_offering")
    var revenueCatOffering: String?,

    @ConfigKey(name = "show_ad_screen_on_start")
    var showAdScreenOnStart: Boolean,

    @ConfigKey(name = "smart_segmented_ad_or_paywall")
    var smartSegmentedAdOrPaywall: Boolean,

    @ConfigKey(name = "paywall_to_show")
    var paywallToShow: String,

    @ConfigKey(name = "paywall_to_show_on_first_start")
    var paywallToShowOnFirstStart: String,

    @ConfigKey(name = "paywall_to_show_on_occasional_opens")
    var paywallToShowOnOccasionalOpens: String,

    @ConfigKey(name = "paywall_occasional_opens_pattern")
    var paywallOccasionalOpensPattern: String,

    @ConfigKey(name = "events_to_trigger_paywall")
    var eventsToTriggerPaywall: String,

    @ConfigKey(name = "ratings_reviews_begins_to_show", defaultWhenEmpty = true)
    var ratingsReviewsBeginsToShow: String,

    @ConfigKey(name = "track_performance")
    var trackPerformance: Boolean,

    @ConfigKey(name = "self_check")
    var selfCheck: String? = null,
)
