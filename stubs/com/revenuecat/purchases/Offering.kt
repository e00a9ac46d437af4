package com.revenuecat.purchases

/** Stand-in (see README): a named set of packages. */
class Offering(val identifier: String, val availablePackages: List<Package>)
