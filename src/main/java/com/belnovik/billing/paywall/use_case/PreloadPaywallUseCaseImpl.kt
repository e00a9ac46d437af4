/*
 * Warms up a paywall before it is shown: it reads the paywall's remote config, initializes
 * billing, and, depending on the config's button mode and type, starts a rewarded ad load and a
 * WebView load. The ad loader and the WebView are taken from their caches when present, otherwise
 * created there, so a later screen can reuse them. With waitForAd set, the call suspends, polling
 * every 100 ms, until each started load stops loading.
 */
package com.belnovik.billing.paywall.use_case

import ads.AdLoaderHelper
import android.content.Context
import com.belnovik.billing.BillingHelper
import com.belnovik.billing.paywall.model.PaywallButtonMode
import com.belnovik.billing.paywall.model.PaywallJsonConfig
import com.belnovik.billing.paywall.model.PaywallPreloadConfig
import com.belnovik.billing.paywall.model.PaywallType
import com.belnovik.billing.utils.ViewUtils
import com.belnovik.common.remote_config.RemoteConfigLoader
import jsonconfig.JsonConfigMapper
import kotlinx.coroutines.delay
import org.json.JSONObject
import webview.PaywallWebViewCache
import kotlin.reflect.full.createInstance

class PreloadPaywallUseCaseImpl(
    private val app: Context,
    private val billing: BillingHelper,
    private val remoteConfig: RemoteConfigLoader,
    private val getPaywallPlaceholdersUseCase: GetPaywallPlaceholdersUseCase
) : PreloadPaywallUseCase {
    /**
     * The key here ends with an underscore, and false is passed where LoadPaywallConfigUseCaseImpl
     * passes params.useCache.
     */
    override suspend fun invoke(params: PreloadPaywallParams) {
        // Get config
        val jsonData = remoteConfig.loadRemoteConfig(
            PaywallJsonConfig::class,
            false,
            true,
            "paywall_${params.id}_",
        )
        // catch parse error
        val data = try {
            JSONObject(jsonData.json ?: "")
        } catch (ex: Exception) {
            // Unparsable or missing JSON yields an empty object, so preloading continues.
            JSONObject()
        }

        val config = PaywallPreloadConfig::class.createInstance()
            .also { JsonConfigMapper.map(it, data) }

        // A non-empty revenueCatOffering from the config overrides the offering in the caller's
        // setup, and the chosen setup feeds the placeholders of the web URL.
        val setup =
            if (!config.revenueCatOffering.isNullOrEmpty()) params.setup.copy(
                offeringId = config.revenueCatOffering
            ) else params.setup

        // Billing is initialized on every call, before either preload and whatever the paywall
        // type.
        billing.initialize()

        // Preload Ad
        config.rewardedAdUnitId?.takeIf { config.buttonMode == PaywallButtonMode.RewardedAd.str && it.isNotEmpty() }
            ?.let { adUnitId ->
                // Try first to get from cache
                val loader =
                    AdLoaderHelper.get(adUnitId) ?: AdLoaderHelper.create(app, adUnitId)
                // Wait for Ad to load
                if (params.waitForAd) while (loader.isLoading) delay(100)
            }

        // Preload WebView
        config.url.takeIf { config.type == PaywallType.Web.str && !it.isNullOrEmpty() }
            ?.let { url ->
                val placeholders = getPaywallPlaceholdersUseCase(
                    GetPaywallPlaceholdersParams(
                        setup,
                        config.rewardedPeriodLength
                    )
                )
                // Placeholders are substituted before the cache lookup, so the cache key is the
                // final URL and a URL built from a different setup gets its own WebView.
                val newUrl = ViewUtils.replacePlaceholders(url, placeholders, setup.placeholders)
                // Try first to get from cache
                val webView = PaywallWebViewCache.get(newUrl) ?: PaywallWebViewCache.create(
                    app,
                    newUrl
                )
                // These settings are applied on every call, including to a WebView taken from the
                // cache.
                webView.settings.databaseEnabled = true
                webView.settings.domStorageEnabled = true
                // The wait below also keys off waitForAd, so one flag controls both the ad wait
                // and the WebView wait.
                webView.settings.javaScriptEnabled = true
                // Wait for WebView to load
                if (params.waitForAd) while (webView.isLoading) delay(100)
            }
    }
}
