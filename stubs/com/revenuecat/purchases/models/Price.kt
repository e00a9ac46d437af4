package com.revenuecat.purchases.models

/** Stand-in (see README): a RevenueCat price in micros of its currency. */
class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)
