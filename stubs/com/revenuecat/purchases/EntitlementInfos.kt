package com.revenuecat.purchases

/** Stand-in (see README): the user's active entitlements by identifier. */
class EntitlementInfos(val active: Map<String, EntitlementInfo>)
