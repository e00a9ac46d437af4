package com.revenuecat.purchases

/** Stand-in (see README): RevenueCat's kind of store product. */
enum class ProductType {
    SUBS,
    INAPP,
}
