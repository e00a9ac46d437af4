package com.belnovik.billing

/** An entitlement the user holds (productId: the entitlement's id, such as "pro") and its product. */
class ActiveEntitlement(val productId: String, val sku: String)
