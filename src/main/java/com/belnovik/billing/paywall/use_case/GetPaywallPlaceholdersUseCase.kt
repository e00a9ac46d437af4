package com.belnovik.billing.paywall.use_case

import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.common.arch.use_case.UseCase

/** The texts a paywall's %placeholders% are replaced with, from its products. */
interface GetPaywallPlaceholdersUseCase : UseCase<PaywallPlaceholders, GetPaywallPlaceholdersParams>

/** rewardedPeriodLength is an ISO 8601 duration, such as PT24H. */
class GetPaywallPlaceholdersParams(val setup: PaywallSetup, val rewardedPeriodLength: String)

class PaywallPlaceholders {
    var price = ""
    var originalPrice = ""
    var discountPercent = ""
    var periodText = ""
    var periodValue = ""
    var periodUnit = ""
    var trialText = ""
    var ctaTimerMs = 0L
    var ctaTimerText = ""
    var query = ""
}
