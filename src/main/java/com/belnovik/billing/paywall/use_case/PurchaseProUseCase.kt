package com.belnovik.billing.paywall.use_case

import android.app.Activity
import com.belnovik.common.arch.use_case.UseCase
import purchases.Purchase

/** Buys a product of an offering (identifier) from the activity. */
interface PurchaseProUseCase : UseCase<Purchase, PurchaseProParams>

class PurchaseProParams(val activity: Activity, val identifier: String?, val productId: String?)
