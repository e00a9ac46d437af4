/*
 * Fetches store products from the billing helper, with one optional fallback lookup.
 */
package com.belnovik.billing.paywall.use_case

import com.belnovik.billing.BillingHelper
import com.revenuecat.purchases.models.StoreProduct

class GetProductsUseCaseImpl(private val billing: BillingHelper) : GetProductsUseCase {
    override suspend fun invoke(params: GetProductsParams): List<StoreProduct> {
        val identifier = params.productId
        return try {
            billing.getProducts(identifier)
        } catch (ex: Exception) {
            // Retries with a null id only after a specific id failed; otherwise the original
            // exception is rethrown.
            if (params.retry && identifier != null) billing.getProducts(null)
            else throw ex
        }
    }
}
