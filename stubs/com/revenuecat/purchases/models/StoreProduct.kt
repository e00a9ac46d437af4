package com.revenuecat.purchases.models

import com.revenuecat.purchases.ProductType

/**
 * Stand-in (see README): a store product as the store stand-in lists it (see Purchases). period is
 * null for one-time products; defaultOption holds a subscription's free trial.
 */
class StoreProduct(
    val id: String,
    val type: ProductType,
    val price: Price,
    val period: Period?,
    val defaultOption: SubscriptionOption?,
)
