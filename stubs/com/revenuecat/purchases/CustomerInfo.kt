package com.revenuecat.purchases

/** Stand-in (see README): what the store knows of the user. */
class CustomerInfo(val entitlements: EntitlementInfos)
