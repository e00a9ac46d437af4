/*
 * Wraps a RevenueCat Purchases client so callers can load offerings, list products, run purchase
 * or product-change flows and restore entitlements as suspend functions. Most public entry points
 * first ensure setup through runSingleInit, which waits out any fetch already in flight and
 * otherwise calls fetchOfferings to fill offerings and currentOffering and set initialized. Each
 * callback-based SDK call is bridged with suspendCoroutine, and every callback object keeps its
 * own flag so it resumes only once. Completed purchases and restores store a mapped
 * ActiveEntitlement list that getActiveEntitlements serves as a cache, while the initializing and
 * restoring flags are polled every 100 ms to let concurrent callers share one request.
 */
package com.belnovik.billing

import android.app.Activity
import android.util.Log
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * When purchases is null, fetchOfferings returns false without setting initialized, so the lookup
 * helpers keep throwing IllegalStateException.
 */
class BillingHelper(val purchases: Purchases?) {
    /**
     * Offerings keyed by identifier, taken from Offerings.all; stays null until the first
     * successful fetch.
     */
    private var offerings: Map<String, Offering>? = null
    /**
     * Used whenever offeringId is null or empty, and as the fallback when a named offering is
     * unknown or yields no package.
     */
    private var currentOffering: Offering? = null
    /**
     * True from the start of fetchOfferings until either callback fires; runSingleInit polls it so
     * a second caller waits instead of issuing another getOfferings request.
     */
    private var initializing: Boolean = false
    /**
     * Set only by a successful offerings fetch and cleared on fetch error; every private helper
     * throws IllegalStateException while it is false.
     */
    private var initialized: Boolean = false
    /**
     * Null until a purchase completes or a restore succeeds; each update replaces the whole list.
     */
    private var activeEntitlements: List<ActiveEntitlement>? = null
    /**
     * True while restorePurchases waits for the SDK; cleared in both its success and error
     * callbacks.
     */
    private var restoring: Boolean = false

    /**
     * With restore false, a cached list is returned when present, so only the first call or an
     * explicit restore reaches the SDK.
     */
    suspend fun getActiveEntitlements(restore: Boolean): List<ActiveEntitlement> {
        if (!initialized)
            withContext(Dispatchers.IO) {
                runSingleInit()
            }

        if (!restore)
            activeEntitlements?.let { return it }

        // Wait for a restore that is already running and reuse its result
        val wasSyncing = restoring
        while (restoring)
            delay(100)

        // If the awaited restore failed and nothing was ever cached, this falls through and starts
        // a fresh restore.
        if (wasSyncing)
            activeEntitlements?.let { return it }

        return restorePurchases()
    }

    /**
     * Picks the offering by the same rule as findPackage and getPackages and returns its first
     * package, or null when the offering is unknown or has no packages.
     */
    private fun getDefaultPackage(offeringId: String?): Package? {
        if (!initialized)
            throw IllegalStateException("Purchases isn't initialized")

        val offering: Offering? = if (offeringId.isNullOrEmpty())
            currentOffering
        else
            offerings?.get(offeringId)

        return offering?.availablePackages?.firstOrNull()
    }

    /**
     * Matches on product.id exactly; a productId absent from the chosen offering yields null,
     * which the purchase flows turn into an exception.
     */
    private fun findPackage(offeringId: String?, productId: String?): Package? {
        if (!initialized)
            throw IllegalStateException("Purchases isn't initialized")

        val offering: Offering? = if (offeringId.isNullOrEmpty())
            currentOffering
        else
            offerings?.get(offeringId)

        return offering?.availablePackages?.find { pkg -> pkg.product.id == productId }
    }

    /**
     * Not suspending and never initializes, so callers must run initialize first or it throws; an
     * unknown offering gives an empty list instead of an error.
     */
    fun getPackages(offeringId: String?): List<Package> {
        if (!initialized)
            throw IllegalStateException("Purchases isn't initialized")

        val offering: Offering? = if (offeringId.isNullOrEmpty())
            currentOffering
        else
            offerings?.get(offeringId)

        return offering?.availablePackages ?: emptyList()
    }

    suspend fun getProduct(offeringId: String?): StoreProduct {
        if (!initialized)
            withContext(Dispatchers.IO) {
                runSingleInit()
            }

        // An unknown offeringId does not fail here: for example, "promo" missing from the map
        // makes getDefaultPackage return null, so the current offering's first package is used.
        val storePackage = getDefaultPackage(offeringId) ?: currentOffering?.availablePackages?.firstOrNull()
        return storePackage?.product
                ?: throw IllegalStateException("No such offering or package")
    }

    suspend fun getProducts(offeringId: String?): List<StoreProduct> {
        if (!initialized)
            withContext(Dispatchers.IO) {
                runSingleInit()
            }

        // Falls back to the current offering's packages when the named one is unknown or empty,
        // and throws only when both are empty.
        var packages = getPackages(offeringId)
        if (packages.isEmpty())
            packages = currentOffering?.availablePackages ?: emptyList()

        if (packages.isEmpty())
            throw IllegalStateException("No such offering or package")

        val storeProductList = ArrayList<StoreProduct>(packages.size)
        for (storePackage in packages)
            storeProductList.add(storePackage.product)

        return storeProductList
    }

    /**
     * Returns true on success, throws IllegalStateException carrying the SDK message on error, and
     * returns false only when no client was supplied.
     */
    suspend fun fetchOfferings(): Boolean {
        if (purchases == null)
            return false

        initializing = true
        return suspendCoroutine { continuation ->
            purchases.getOfferings(object : ReceiveOfferingsCallback {
                // A continuation may be resumed only once, so any later callback is ignored.
                private var resumed: Boolean = false

                override fun onError(error: PurchasesError) {
                    if (resumed) return
                    initialized = false
                    initializing = false
                    continuation.resumeWithException(IllegalStateException(error.message))
                    resumed = true
                    Log.e("Self-check", "Billing: Failed")
                }

                override fun onReceived(offerings: Offerings) {
                    if (resumed) return
                    currentOffering = offerings.current
                    this@BillingHelper.offerings = offerings.all
                    initialized = true
                    initializing = false
                    continuation.resume(true)
                    resumed = true
                    Log.i("Self-check", "Billing: Passed")
                }
            })
        }
    }

    /**
     * The fast path returns at once once initialized, so repeated calls are cheap.
     */
    suspend fun initialize(): Boolean {
        if (initialized)
            return true

        return withContext(Dispatchers.IO) {
            runSingleInit()
        }
    }

    /**
     * oldSku is passed as oldProductId so the store treats this as replacing an existing product
     * rather than a new purchase.
     */
    suspend fun launchChangeProductFlow(activity: Activity, offeringId: String?, productId: String?, oldSku: String): Boolean {
        if (!initialized)
            withContext(Dispatchers.IO) {
                runSingleInit()
            }

        val storePackage = findPackage(offeringId, productId) ?: throw IllegalStateException("No such offering or package")
        return purchasePackageReplacing(activity, storePackage, oldSku)
    }

    suspend fun launchChangeProductFlow(activity: Activity, offeringId: String?, oldSku: String): Boolean {
        if (!initialized)
            withContext(Dispatchers.IO) {
                runSingleInit()
            }

        // Uses the same fallback chain as getProduct: named offering's first package, then current
        // offering's first package, else an exception.
        val storePackage = getDefaultPackage(offeringId) ?: currentOffering?.availablePackages?.firstOrNull()
                ?: throw IllegalStateException("No such offering or package")
        return purchasePackageReplacing(activity, storePackage, oldSku)
    }

    suspend fun launchPurchaseFlow(activity: Activity, offeringId: String?, productId: String?): Boolean {
        if (!initialized)
            withContext(Dispatchers.IO) {
                runSingleInit()
            }

        // A product missing from the chosen offering throws here rather than falling back, unlike
        // the overload without productId.
        val storePackage = findPackage(offeringId, productId) ?: throw IllegalStateException("No such offering or package")
        return purchasePackage(activity, storePackage)
    }

    suspend fun launchPurchaseFlow(activity: Activity, offeringId: String?): Boolean {
        if (!initialized)
            withContext(Dispatchers.IO) {
                runSingleInit()
            }

        val storePackage = getDefaultPackage(offeringId) ?: currentOffering?.availablePackages?.firstOrNull()
            ?: throw IllegalStateException("No such offering or package")
        return purchasePackage(activity, storePackage)
    }

    /**
     * Same result contract as purchasePackage, but built with oldProductId so the store swaps the
     * old product for the new one.
     */
    private suspend fun purchasePackageReplacing(activity: Activity, packageToPurchase: Package, oldSku: String): Boolean {
        if (!initialized)
            throw IllegalStateException("Purchases isn't initialized")

        return suspendCoroutine { continuation ->
            val purchaseParams = PurchaseParams.Builder(activity, packageToPurchase).oldProductId(oldSku).build()
            purchases!!.purchase(
                purchaseParams,
                object : PurchaseCallback {
                    private var resumed: Boolean = false

                    override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
                        if (resumed) return
                        updateEntitlements(customerInfo)
                        continuation.resume(true)
                        resumed = true
                    }

                    override fun onError(error: PurchasesError, userCancelled: Boolean) {
                        if (resumed) return
                        // An already-owned product counts as success without refreshing
                        // activeEntitlements; a user cancel resolves to false; any other error
                        // becomes an exception.
                        if (error.code == PurchasesErrorCode.ProductAlreadyPurchasedError) {
                            continuation.resume(true)
                        } else if (userCancelled) {
                            continuation.resume(false)
                        } else {
                            continuation.resumeWithException(IllegalStateException(error.message))
                        }
                        resumed = true
                    }
                }
            )
        }
    }

    /**
     * Resolves to true on completion or when the product is already owned, false on user cancel,
     * and throws for any other error.
     */
    private suspend fun purchasePackage(activity: Activity, packageToPurchase: Package): Boolean {
        if (!initialized)
            throw IllegalStateException("Purchases isn't initialized")

        return suspendCoroutine { continuation ->
            val purchaseParams = PurchaseParams.Builder(activity, packageToPurchase).build()
            purchases!!.purchase(
                purchaseParams,
                object : PurchaseCallback {
                    private var resumed: Boolean = false

                    override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
                        if (resumed) return
                        // Refreshing the cache here lets getActiveEntitlements(false) reflect the
                        // new purchase without a restore.
                        updateEntitlements(customerInfo)
                        continuation.resume(true)
                        resumed = true
                    }

                    override fun onError(error: PurchasesError, userCancelled: Boolean) {
                        if (resumed) return
                        if (error.code == PurchasesErrorCode.ProductAlreadyPurchasedError) {
                            continuation.resume(true)
                        } else if (userCancelled) {
                            continuation.resume(false)
                        } else {
                            continuation.resumeWithException(IllegalStateException(error.message))
                        }
                        resumed = true
                    }
                }
            )
        }
    }

    /**
     * Maps each active entitlement to its identifier and product identifier, in the map's
     * iteration order.
     */
    private fun updateEntitlements(customerInfo: CustomerInfo) {
        if (!initialized)
            throw IllegalStateException("Purchases isn't initialized")

        activeEntitlements = customerInfo.entitlements.active.map { entry ->
            ActiveEntitlement(
                entry.value.identifier,
                entry.value.productIdentifier
            )
        }
    }

    /**
     * The restoring flag is set before the SDK call so getActiveEntitlements callers that arrive
     * meanwhile wait for this result.
     */
    private suspend fun restorePurchases(): List<ActiveEntitlement> {
        if (!initialized)
            throw java.lang.IllegalStateException("Purchases isn't initialized")

        restoring = true
        return suspendCoroutine { continuation ->
            purchases!!.restorePurchases(object : com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback {
                private var resumed: Boolean = false

                override fun onError(error: PurchasesError) {
                    if (resumed) return
                    // Cleared before resuming so waiting callers stop polling; the cached list is
                    // left as it was.
                    restoring = false
                    continuation.resumeWithException(IllegalStateException(error.message))
                    resumed = true
                }

                override fun onReceived(customerInfo: CustomerInfo) {
                    if (resumed) return
                    updateEntitlements(customerInfo)
                    restoring = false
                    // Non-null because updateEntitlements assigned it just above.
                    continuation.resume(activeEntitlements!!)
                    resumed = true
                }
            })
        }
    }

    /**
     * Waits while another fetch runs, then returns true if that fetch succeeded; otherwise it
     * starts its own fetch, whose error propagates to the caller.
     */
    private suspend fun runSingleInit(): Boolean {
        while (initializing)
            delay(100)

        if (initialized)
            return true

        return fetchOfferings()
    }
}
