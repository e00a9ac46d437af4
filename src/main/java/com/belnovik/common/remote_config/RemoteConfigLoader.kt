/*
 * Creates an instance of a caller-given class and fills it from the held remote config through
 * JsonConfigMapper, using a key prefix. When refresh is set, it first applies fetch settings and
 * runs fetchAndActivate on the IO dispatcher, then uses the last fetch status to decide between
 * mapping and throwing. parseEvenWhenError turns any failure into a returned instance.
 */
package com.belnovik.common.remote_config

import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import jsonconfig.JsonConfigMapper
import ads.AdHolder
import remoteconfig.RemoteConfigSettings

class RemoteConfigLoader(private val remoteConfig: AdHolder?) {

    suspend fun <T : Any> loadRemoteConfig(
        type: KClass<T>,
        refresh: Boolean,
        parseEvenWhenError: Boolean,
        prefix: String
    ): T {

        try {
            // A null holder jumps to the catch block, which returns an unmapped new instance or
            // rethrows.
            if (remoteConfig == null) throw IllegalStateException("No Firebase Remote Config is available on the device.")

            // Without refresh, the values already active in the holder are mapped and no fetch
            // runs.
            if (!refresh) {
                val data = type.createInstance()
                JsonConfigMapper.mapTo(data, prefix, remoteConfig)
                return data
            }

            withContext(Dispatchers.IO) {
                val remoteConfigSettings = RemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(12 * 60 * 60) //12 hours
                    .build()
                // The settings are awaited before fetchAndActivate, so the fetch runs under the
                // new minimum interval.
                remoteConfig.setConfigSettingsAsync(remoteConfigSettings).await()
                remoteConfig.fetchAndActivate().await()
            }

            // With this flag set, the fetch status is never checked.
            if (parseEvenWhenError) {
                val data = type.createInstance()
                JsonConfigMapper.mapTo(data, prefix, remoteConfig)
                return data
            }

            val status = remoteConfig.info.lastFetchStatus
            // Statuses -1 and 2 return a mapped instance, while 0, 1 and any other value throw;
            // the catch block then rethrows because the flag is false here.
            when (status) {
                -1 -> {
                    val data = type.createInstance()
                    JsonConfigMapper.mapTo(data, prefix, remoteConfig)
                    return data
                }
                0 -> {
                    throw IllegalStateException("Couldn't fetch Firebase Remote Config at the first time.")
                }
                1 -> {
                    throw IllegalStateException("Couldn't fetch new Firebase Remote Config.")
                }
                2 -> {
                    val data = type.createInstance()
                    JsonConfigMapper.mapTo(data, prefix, remoteConfig)
                    return data
                }
                else -> {
                    throw IllegalStateException("Unknown error while fetching Firebase Remote Config.")
                }
            }

        } catch (e: Exception) {
            // If type.createInstance fails here, that exception escapes this block.
            if (parseEvenWhenError) {
                val data = type.createInstance()
                if (remoteConfig != null)
                    JsonConfigMapper.mapTo(data, prefix, remoteConfig)
                return data
            }
            throw e
        }
    }
}
