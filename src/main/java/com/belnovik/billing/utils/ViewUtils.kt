package com.belnovik.billing.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.view.View
import com.belnovik.billing.paywall.use_case.PaywallPlaceholders
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.StoreProduct
import tracking.Tracker

object ViewUtils {

    fun setVisible(view: View, isVisible: Boolean) {
        view.setVisible(isVisible)
    }

    /** The product's free trial, or null when it has none. */
    fun getTrialPeriod(product: StoreProduct): Period? = product.defaultOption?.freePhase?.billingPeriod

    /**
     * Replaces the paywall tokens with the product texts, then each %key% of extra with its value.
     * Every token ends in "%", so a shorter token never matches inside a longer one.
     */
    fun replacePlaceholders(text: String, placeholders: PaywallPlaceholders, extra: Map<String, String>): String {
        var result = text
            .replace("%price_per_period%", placeholders.price)
            .replace("%original_price_per_period%", placeholders.originalPrice)
            .replace("%price_ratio%", placeholders.discountPercent)
            .replace("%pro_period_length%", placeholders.periodText)
            .replace("%pro_period_length_number%", placeholders.periodValue)
            .replace("%pro_period_length_unit%", placeholders.periodUnit)
            .replace("%trial_length%", placeholders.trialText)
            .replace("%rewarded_period_length%", placeholders.ctaTimerText)
            .replace("%query%", placeholders.query)
        extra.forEach { (key, value) -> result = result.replace("%$key%", value) }
        return result
    }

    /** The purchase id of a store product id: its subscription id without the base plan ("id:plan"). */
    fun describe(productId: String): String = productId.substringBefore(':')

    fun logPurchase(product: StoreProduct, tracker: Tracker) {
        tracker.track("purchase_${describe(product.id)}")
    }

    fun sendEmail(context: Context, email: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
        } catch (ignored: Exception) {
        }
    }

    /** A config text as shown: its HTML (links, bold) rendered. */
    fun formatHtml(text: String): Spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}
