package com.revenuecat.purchases

/** Stand-in (see README): the offerings by identifier, and the current one. */
class Offerings(val current: Offering?, val all: Map<String, Offering>)
