/*
 * Keeps one BillingProvider per application context, built on the first get. The provider holds a
 * billing helper, a remote config loader and the tracker. Each create method builds a new use case
 * over those shared objects. get compares the cached provider's context with the caller's
 * application context and builds a new provider when they differ.
 */
package com.belnovik.billing.utils

import android.content.Context
import ads.AdHolder
import com.belnovik.billing.BillingHelper
import com.belnovik.billing.paywall.use_case.CheckPurchaseUseCase
import com.belnovik.billing.paywall.use_case.CheckPurchaseUseCaseImpl
import com.belnovik.billing.paywall.use_case.GetPaywallPlaceholdersUseCase
import com.belnovik.billing.paywall.use_case.GetPaywallPlaceholdersUseCaseImpl
import com.belnovik.billing.paywall.use_case.GetProductsUseCase
import com.belnovik.billing.paywall.use_case.GetProductsUseCaseImpl
import com.belnovik.billing.paywall.use_case.LoadPaywallConfigUseCase
import com.belnovik.billing.paywall.use_case.LoadPaywallConfigUseCaseImpl
import com.belnovik.billing.paywall.use_case.PurchaseProUseCase
import com.belnovik.billing.paywall.use_case.PurchaseProUseCaseImpl
import com.belnovik.common.remote_config.RemoteConfigLoader
import com.revenuecat.purchases.Purchases
import common.CommonComponent
import config.ConfigManager

/** The billing library's one billing connection and settings, and the use cases built on them. */
class BillingProvider private constructor(private val context: Context) {

    /**
     * Purchases is configured once per provider, and this one helper is shared by the checking,
     * product, placeholder and purchase use cases.
     */
    private val billing = BillingHelper(Purchases.configure(context))
    /**
     * Uses the ad holder that ConfigManager already has, and loads one from the context only when
     * it has none.
     */
    private val remoteConfig = RemoteConfigLoader(ConfigManager.getAdHolder() ?: AdHolder.load(context))
    private val tracker = CommonComponent.get(context).tracker

    fun createCheckPurchaseUseCase(): CheckPurchaseUseCase = CheckPurchaseUseCaseImpl(billing)

    fun createGetProductsUseCase(): GetProductsUseCase = GetProductsUseCaseImpl(billing)

    fun createGetPaywallPlaceholdersUseCase(): GetPaywallPlaceholdersUseCase =
        GetPaywallPlaceholdersUseCaseImpl(tracker, billing)

    fun createLoadPaywallConfigUseCase(): LoadPaywallConfigUseCase = LoadPaywallConfigUseCaseImpl(remoteConfig)

    fun createPurchaseProUseCase(): PurchaseProUseCase = PurchaseProUseCaseImpl(billing)

    companion object {
        // Holds the application context of the last provider built; any other context replaces the
        // cached provider.
        private var instance: BillingProvider? = null

        /** The application's provider; a new application (process) gets a new one. */
        fun get(context: Context): BillingProvider =
            instance?.takeIf { it.context === context.applicationContext }
                ?: BillingProvider(context.applicationContext).also { instance = it }
    }
}
