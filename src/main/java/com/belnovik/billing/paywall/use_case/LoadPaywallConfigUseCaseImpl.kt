/*
 * Loads the remote config keyed by the paywall id and maps its JSON onto a freshly created
 * PaywallConfig.
 */
package com.belnovik.billing.paywall.use_case

import com.belnovik.billing.paywall.model.PaywallConfig
import com.belnovik.billing.paywall.model.PaywallJsonConfig
import com.belnovik.common.remote_config.RemoteConfigLoader
import jsonconfig.JsonConfigMapper
import org.json.JSONObject
import kotlin.reflect.full.createInstance

class LoadPaywallConfigUseCaseImpl(private val remoteConfig: RemoteConfigLoader) :
    LoadPaywallConfigUseCase {
    override suspend fun invoke(params: LoadConfigParams): PaywallConfig {
        val data = remoteConfig.loadRemoteConfig(
            PaywallJsonConfig::class,
            params.useCache,
            true,
            "paywall_${params.id}",
        )
        // catch parse error
        val jsonData = try {
            JSONObject(data.json ?: "")
        } catch (ex: Exception) {
            // Missing or unparsable JSON falls back to an empty JSONObject, so mapping still runs
            // instead of the call failing.
            JSONObject()
        }
        // createInstance needs a constructor with no required parameters on PaywallConfig; the
        // mapper then fills that instance in place.
        return PaywallConfig::class.createInstance().also { JsonConfigMapper.map(it, jsonData) }
    }
}
