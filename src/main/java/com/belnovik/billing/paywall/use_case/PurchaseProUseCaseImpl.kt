/*
 * Runs a purchase through the billing helper and wraps its result with a description of the bought
 * product.
 */
package com.belnovik.billing.paywall.use_case

import android.app.Activity
import com.belnovik.billing.BillingHelper
import com.belnovik.billing.utils.ViewUtils
import purchases.Purchase

class PurchaseProUseCaseImpl(private val billing: BillingHelper) : PurchaseProUseCase {
    override suspend fun invoke(params: PurchaseProParams): Purchase {
        val activity: Activity = params.activity
        val offeringId = params.identifier
        // Without an explicit productId, the id comes from billing.getProduct for the offering.
        val productId = params.productId ?: billing.getProduct(offeringId).id
        val result = billing.launchPurchaseFlow(activity, offeringId, productId)
        val data = ViewUtils.describe(productId)
        return Purchase(result, data)
    }
}
