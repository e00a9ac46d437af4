package com.revenuecat.purchases.models

/** Stand-in (see README): one phase of a subscription option; the free phase is the trial. */
class PricingPhase(val billingPeriod: Period)
