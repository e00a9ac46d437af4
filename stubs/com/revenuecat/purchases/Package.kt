package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

/** Stand-in (see README): a product as an offering lists it. */
class Package(val identifier: String, val product: StoreProduct, val offering: String)
