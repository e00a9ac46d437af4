/*
 * Asks the billing helper for active entitlements, refreshing them if the params request it, and
 * reports an active purchase with its SKU when an entitlement's product id is "pro" in any case;
 * otherwise it reports an inactive purchase.
 */
package com.belnovik.billing.paywall.use_case

import com.belnovik.billing.BillingHelper
import purchases.Purchase

class CheckPurchaseUseCaseImpl(
    private val billing: BillingHelper
) : CheckPurchaseUseCase {

    override suspend fun invoke(params: CheckPurchaseParams): Purchase {
        val active = billing.getActiveEntitlements(params.forceRefresh)

        val proEntitlement = active.find { it.productId.equals("pro", ignoreCase = true) }
        return if (proEntitlement != null) {
            Purchase(true, proEntitlement.sku)
        } else {
            Purchase(false)
        }
    }
}
