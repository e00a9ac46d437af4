package paywallsetup

import android.content.Context
import com.belnovik.billing.paywall.model.PaywallSetup
import com.ralroza.mp3editor.R

/**
 * Builds the billing library's setup for a paywall name that none of the app's own GoPro screens
 * serves. The name picks the paywall's config (paywall_<name>_); isOfferPaywall is passed on as
 * refreshConfig, as the GoPro screens take it.
 */
object PaywallBuilder {

    @JvmStatic
    fun build(
        context: Context,
        utmSource: String?,
        sourceName: String?,
        paywallName: String,
        isOfferPaywall: Boolean
    ): PaywallSetup = PaywallSetup(
        configPrefix = "paywall_$paywallName",
        source = sourceName ?: "",
        eventsPrefix = paywallName,
        refreshConfig = isOfferPaywall,
        termsOfServiceLink = context.getString(R.string.terms_of_service_link),
        privacyPolicyLink = context.getString(R.string.privacy_policy_link),
        installSource = utmSource,
    )
}
