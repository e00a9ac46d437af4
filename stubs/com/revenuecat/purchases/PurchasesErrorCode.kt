package com.revenuecat.purchases

/** Stand-in (see README): the error codes the stand-in answers with, and the one the code checks. */
enum class PurchasesErrorCode(val description: String) {
    ProductAlreadyPurchasedError("This product is already active for the user."),
    PurchaseNotAllowedError("The device or user is not allowed to make the purchase."),
    ConfigurationError("There is an issue with your configuration."),
}
