package com.revenuecat.purchases.models

/** Stand-in (see README): a subscription's offer; freePhase is its free trial, if it has one. */
class SubscriptionOption(val freePhase: PricingPhase?)
