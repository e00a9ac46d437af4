package com.belnovik.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.belnovik.billing.paywall.model.PaywallResult
import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.billing.paywall.presentation.PaywallActivity

/**
 * Opens the billing library's paywall for a setup and reads what it ended with: a purchase, a
 * rewarded period, or null when it was closed without either.
 */
class PaywallContract : ActivityResultContract<PaywallSetup, PaywallResult?>() {

    override fun createIntent(context: Context, input: PaywallSetup): Intent =
        PaywallActivity.createIntent(context, input, input.introSetup)

    override fun parseResult(resultCode: Int, intent: Intent?): PaywallResult? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        val sku = intent.getStringExtra("PURCHASED_SKU")
        return when {
            sku != null -> PaywallResult.Purchased(sku)
            intent.hasExtra("EARNED_REWARDED_PERIOD") ->
                PaywallResult.RewardedPeriodEarned(intent.getLongExtra("EARNED_REWARDED_PERIOD", 0))
            else -> null
        }
    }
}
