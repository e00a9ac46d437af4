package com.belnovik.billing.paywall.use_case

import com.belnovik.common.arch.use_case.UseCase
import purchases.Purchase

/** Whether the user holds the pro entitlement; forceRefresh asks the store again. */
interface CheckPurchaseUseCase : UseCase<Purchase, CheckPurchaseParams>

class CheckPurchaseParams(val forceRefresh: Boolean)
