package com.revenuecat.purchases.models

/** Stand-in (see README): the store's record of a finished purchase. */
class StoreTransaction(val productIds: List<String>, val purchaseTime: Long)
