package com.revenuecat.purchases

/** Stand-in (see README): an error reported to a callback. */
class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.description
}
