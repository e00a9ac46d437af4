package com.belnovik.billing.paywall.use_case

import com.belnovik.common.arch.use_case.UseCase
import com.revenuecat.purchases.models.StoreProduct

/** The products of an offering (productId; null for the current one). */
interface GetProductsUseCase : UseCase<List<StoreProduct>, GetProductsParams>

class GetProductsParams(val productId: String?, val retry: Boolean = false)
