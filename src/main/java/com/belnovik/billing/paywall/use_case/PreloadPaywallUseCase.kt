package com.belnovik.billing.paywall.use_case

import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.common.arch.use_case.UseCase

/** Loads a paywall's rewarded ad and web page ahead of showing it. */
interface PreloadPaywallUseCase : UseCase<Unit, PreloadPaywallParams>

class PreloadPaywallParams(val id: String, val setup: PaywallSetup, val waitForAd: Boolean)
