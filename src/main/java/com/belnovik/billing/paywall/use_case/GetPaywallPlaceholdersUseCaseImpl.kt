/*
 * Fills a PaywallPlaceholders object for a paywall setup from store products fetched through the
 * billing helper. Prices and the discount are computed first, outside any try block, so an empty
 * product list makes the whole call throw. The period, trial, CTA delay and query string are each
 * built in their own try block. A failure in one of them goes to the tracker and leaves that field
 * at its default while the others are still filled. Texts are printed with time4j PrettyTime in
 * the default locale.
 */
package com.belnovik.billing.paywall.use_case

import com.belnovik.billing.BillingHelper
import com.belnovik.billing.utils.ViewUtils
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.StoreProduct
import tracking.Tracker
import java.util.Locale
import kotlin.math.roundToInt
import net.time4j.CalendarUnit
import net.time4j.ClockUnit
import net.time4j.Duration
import net.time4j.PrettyTime
import net.time4j.format.TextWidth

/**
 * GetPaywallPlaceholdersUseCase implementation
 * Builds placeholders for paywall configuration by loading products from SDK
 */
class GetPaywallPlaceholdersUseCaseImpl(
    private val tracker: Tracker,
    private val billing: BillingHelper
) : GetPaywallPlaceholdersUseCase {
    
    override suspend fun invoke(params: GetPaywallPlaceholdersParams): PaywallPlaceholders {
        val setup = params.setup
        val ctaDelayMs = params.rewardedPeriodLength
        val placeholders = PaywallPlaceholders()

        // Get current offering and products from SDK
        val offeringStore = billing.getProducts(setup.offeringId)
        // Only the first product of the offering drives the price, period and trial placeholders,
        // and first() throws on an empty list.
        val currentProduct = offeringStore.first()

        // Format costs
        placeholders.price = formatPrice(currentProduct)
        
        // When both ids name the same offering, the price is reused, the discount is "0%" and no
        // second lookup is made.
        if (setup.originalOfferingId == setup.offeringId) {
            placeholders.originalPrice = placeholders.price
            placeholders.discountPercent = "0%"
        } else {
            val offeringStoreOriginal = billing.getProducts(setup.originalOfferingId)
            val originalProduct = offeringStoreOriginal.first()
            placeholders.originalPrice = formatPrice(originalProduct)
            placeholders.discountPercent = calculateDiscountPercent(currentProduct, originalProduct)
        }

        // Get period
        try {
            // A one-year period, or a missing one, is formatted as P12M, so the text reads in
            // months rather than as one year.
            val isoPeriod = currentProduct.period?.iso8601?.takeUnless {
                it.equals("P1Y", ignoreCase = true)
            } ?: "P12M"

            val period = Duration.parsePeriod(isoPeriod)
            placeholders.periodText = PrettyTime.of(Locale.getDefault())
                .print(period, TextWidth.WIDE)
            
            // Splits text such as "12 months" into value "12" and unit "months". Text with fewer
            // than two space-separated parts leaves both fields unset.
            if (placeholders.periodText.split(" ").size >= 2) {
                placeholders.periodValue = placeholders.periodText.split(" ")[0]
                placeholders.periodUnit = placeholders.periodText.split(" ")[1]
            }
        } catch (e: Exception) {
            tracker.trackError(e)
        }

        // Get trial
        try {
            // A missing trial period becomes P3D, so a three-day trial text is always produced
            // unless parsing fails.
            var trialPeriod = ViewUtils.getTrialPeriod(currentProduct)?.iso8601 ?: ""
            if (trialPeriod == "") trialPeriod = "P3D"
            placeholders.trialText = PrettyTime.of(Locale.getDefault()).print(Duration.parsePeriod(trialPeriod), TextWidth.WIDE)
        } catch (e: Exception) {
            tracker.trackError(e)
        }

        // Get duration before CTA
        try {
            // params.rewardedPeriodLength is parsed as ISO-8601 period text, e.g. "PT5S" gives 5000 ms.
            val duration = Duration.parsePeriod(ctaDelayMs)
            var millis = 0L
            // Adds each unit of the parsed duration as milliseconds, counting a month as 30 days
            // and a year as 365. For example, PT1M30S gives 60000 + 30000 = 90000. Units not
            // listed add nothing.
            for (item in duration.totalLength) {
                when (item.unit) {
                    ClockUnit.MILLIS -> millis += item.amount
                    ClockUnit.SECONDS -> millis += item.amount * 1000
                    ClockUnit.MINUTES -> millis += item.amount * 1000 * 60
                    ClockUnit.HOURS -> millis += item.amount * 1000 * 60 * 60
                    CalendarUnit.DAYS -> millis += item.amount * 1000 * 60 * 60 * 24
                    CalendarUnit.WEEKS -> millis += item.amount * 1000 * 60 * 60 * 24 * 7
                    CalendarUnit.MONTHS -> millis += item.amount * 1000 * 60 * 60 * 24 * 30
                    CalendarUnit.YEARS -> millis += item.amount * 1000 * 60 * 60 * 24 * 365
                }
            }
            placeholders.ctaTimerMs = millis

            val durationText = PrettyTime.of(Locale.getDefault())
                .print(duration, TextWidth.WIDE)
            // For example, "5 seconds" becomes "5 Seconds".
            placeholders.ctaTimerText = capitalizeWords(durationText)
        } catch (e: Exception) {
            tracker.trackError(e)
        }
        
        // Build query string
        try {
            val qsList = mutableListOf<String>()
            qsList.add("lang=${Locale.getDefault().language}")
            
            // Products are numbered from 1 in offering order, giving keys product1, price1,
            // period1 and so on.
            offeringStore.forEachIndexed { idx, product ->
                val n = idx + 1
                qsList.add("product$n=${product.id}")
                qsList.add("price$n=${formatPrice(product)}")

                // Only subscriptions get a period and trial length in days. Other product types
                // get an empty period, trial 0 and an empty trialLength, so every product always
                // has the same set of keys.
                if (product.type == com.revenuecat.purchases.ProductType.SUBS) {
                    qsList.add("period$n=${periodToDays(product.period)}")
                    
                    // Get trial
                    val trial = com.belnovik.billing.utils.ViewUtils.getTrialPeriod(product)
                    if (trial != null) {
                        qsList.add("trial$n=1")
                        qsList.add("trialLength$n=${periodToDays(trial)}")
                    } else {
                        qsList.add("trial$n=0")
                        qsList.add("trialLength$n=")
                    }
                } else {
                    qsList.add("period$n=")
                    qsList.add("trial$n=0")
                    qsList.add("trialLength$n=")
                }
            }

            // Missing install attribution values become empty strings. The click id is sent only
            // as a yes/no flag, never as its value.
            qsList.add("utm_source=${setup.installSource ?: ""}")
            qsList.add("utm_medium=${setup.installMedium ?: ""}")
            qsList.add("utm_campaign=${setup.installCampaign ?: ""}")
            qsList.add("gclid_exists=${if (!setup.installGclid.isNullOrEmpty()) "true" else "false"}")
            
            placeholders.query = qsList.joinToString("&")
        } catch (e: Exception) {
            tracker.trackError(e)
        }
        
        return placeholders
    }
    
    /**
     * Turns micros into currency units, printed with the currency's default fraction digits. For
     * example, 4990000 micros in a two-digit currency gives 4.99 after the symbol. The symbol
     * comes from Currency for the default locale, and "RUB" is replaced by the ruble sign. Any
     * error is tracked and yields an empty string.
     */
    private fun formatPrice(product: StoreProduct): String {
        return try {
            val amount = product.price.amountMicros.toDouble()
            val currency = java.util.Currency.getInstance(product.price.currencyCode)
            var currencySymbol = currency.symbol
            if (currencySymbol.equals("RUB", ignoreCase = true)) {
                currencySymbol = "\u20bd"
            }

            val priceAmount = amount / 1_000_000
            String.format(
                java.util.Locale.getDefault(), "%s%." + Math.max(0, currency.defaultFractionDigits) + "f",
                currencySymbol, priceAmount
            )
        } catch (e: Exception) {
            tracker.trackError(e)
            ""
        }
    }
    
    /**
     * Returns approximate days: a week is 7, a month 30 and a year 365, so P2M gives 60. A null
     * period or an unlisted unit gives 0.
     */
    private fun periodToDays(period: Period?): Long {
        if (period == null) return 0
        
        return when (period.unit) {
            Period.Unit.DAY -> period.value.toLong()
            Period.Unit.WEEK -> period.value * 7L
            Period.Unit.MONTH -> period.value * 30L
            Period.Unit.YEAR -> period.value * 365L
            else -> 0
        }
    }
    
    private fun calculateDiscountPercent(currentProduct: StoreProduct, originalProduct: StoreProduct): String {
        return try {
            val pricePeriod = currentProduct.price.amountMicros.toDouble()
            val pricePeriodDays = periodToDays(currentProduct.period).toDouble()

            val originalPricePeriod = originalProduct.price.amountMicros.toDouble()
            val originalPricePeriodDays = periodToDays(originalProduct.period).toDouble()

            // If either period comes out as zero days, from a null or unlisted unit, the result is
            // "0%" and no division happens.
            if (pricePeriodDays > 0 && originalPricePeriodDays > 0) {
                // Applies the code's formula 1 - (price × days) / (original price × original
                // days). With equal 7-day periods, 1000000 against 2000000 micros gives 1 -
                // 7000000/14000000 = 0.5, which prints as "50%".
                val discountPercent = 1.0 - (pricePeriod * pricePeriodDays) / (originalPricePeriod * originalPricePeriodDays)
                (discountPercent * 100).roundToInt().toString() + "%"
            } else {
                "0%"
            }
        } catch (e: Exception) {
            tracker.trackError(e)
            ""
        }
    }
    
    /**
     * Uppercases the first character of each space-separated word using the root locale and keeps
     * the rest unchanged. A space is added only after something has been written, so leading empty
     * words add no spaces.
     */
    private fun capitalizeWords(str: String): String {
        val words = str.split(" ")
        val result = StringBuilder()

        for (word in words) {
            try {
                if (result.isNotEmpty()) {
                    result.append(" ")
                }
                if (word.isNotEmpty()) {
                    result.append(word.substring(0, 1).uppercase(Locale.ROOT))
                    result.append(word.substring(1))
                }
            } catch (e: Exception) {
                tracker.trackError(e)
            }
        }

        return result.toString()
    }
}
