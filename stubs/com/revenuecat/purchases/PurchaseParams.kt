package com.revenuecat.purchases

import android.app.Activity

/** Stand-in (see README): what to buy, from which screen, and which product it replaces. */
class PurchaseParams(val activity: Activity, val packageToPurchase: Package, val oldProductId: String?) {

    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        private var oldProductId: String? = null

        fun oldProductId(oldProductId: String) = apply { this.oldProductId = oldProductId }

        fun build() = PurchaseParams(activity, packageToPurchase, oldProductId)
    }
}
