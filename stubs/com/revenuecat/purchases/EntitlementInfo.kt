package com.revenuecat.purchases

/** Stand-in (see README): an entitlement the user holds through a product. */
class EntitlementInfo(val identifier: String, val productIdentifier: String)
