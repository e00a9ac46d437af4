package com.revenuecat.purchases

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import org.json.JSONObject
import java.util.Currency
import java.util.Locale

/**
 * Stand-in (see README): RevenueCat's Purchases without a store. The products and offerings come
 * from the asset STORE_FILE that ships with the app. No payment can be made: a purchase answers
 * with PurchaseNotAllowedError and a restore finds no entitlement. Answers are posted to the main
 * thread, as the store's are.
 */
class Purchases private constructor(private val context: Context) {

    private val handler = Handler(Looper.getMainLooper())

    private val store: JSONObject by lazy {
        JSONObject(context.assets.open(STORE_FILE).bufferedReader().use { it.readText() })
    }

    private val offerings: Offerings by lazy {
        val entries = store.getJSONObject("offerings")
        val all = LinkedHashMap<String, Offering>()
        for (name in entries.keys()) {
            val list = entries.getJSONArray(name)
            val packages = (0 until list.length()).map { index ->
                val product = readProduct(list.getJSONObject(index))
                Package(product.id, product, name)
            }
            all[name] = Offering(name, packages)
        }
        Offerings(all[store.optString("current_offering")], all)
    }

    /**
     * Formats the price from the asset's micros, for example 1990000 in USD as $1.99 under a US
     * locale, where RevenueCat takes it from the store.
     */
    private fun readProduct(json: JSONObject): StoreProduct {
        val micros = json.getLong("price_micros")
        val currencyCode = json.getString("currency")
        val formatted = String.format(
            Locale.getDefault(), "%s%.2f", Currency.getInstance(currencyCode).symbol, micros / 1_000_000.0
        )
        val trial = json.optString("trial").takeIf { it.isNotEmpty() }
        return StoreProduct(
            json.getString("id"),
            ProductType.valueOf(json.getString("type")),
            Price(formatted, micros, currencyCode),
            json.optString("period").takeIf { it.isNotEmpty() }?.let { Period.create(it) },
            trial?.let { SubscriptionOption(PricingPhase(Period.create(it))) },
        )
    }

    /**
     * Unlike RevenueCat, which fetches offerings from its backend, this reads the asset. A missing
     * or malformed file gives ConfigurationError, and Kotlin's lazy keeps no failed value, so the
     * next call tries again.
     */
    fun getOfferings(callback: ReceiveOfferingsCallback) {
        val result = try {
            offerings
        } catch (e: Exception) {
            handler.post { callback.onError(PurchasesError(PurchasesErrorCode.ConfigurationError, e.message)) }
            return
        }
        handler.post { callback.onReceived(result) }
    }

    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        handler.post { callback.onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError), false) }
    }

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        handler.post { callback.onReceived(CustomerInfo(EntitlementInfos(emptyMap()))) }
    }

    companion object {
        const val STORE_FILE = "store_products.json"

        private var instance: Purchases? = null

        @JvmStatic
        val isConfigured: Boolean get() = instance != null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw IllegalStateException("Purchases isn't configured")

        @JvmStatic
        fun configure(context: Context): Purchases =
            Purchases(context.applicationContext).also { instance = it }
    }
}
