package com.belnovik.billing.paywall.use_case

import com.belnovik.billing.paywall.model.PaywallConfig
import com.belnovik.common.arch.use_case.UseCase

/** A paywall's config from the settings, by its name (id); useCache set reads the settings again. */
interface LoadPaywallConfigUseCase : UseCase<PaywallConfig, LoadConfigParams>

class LoadConfigParams(val id: String, val useCache: Boolean)
