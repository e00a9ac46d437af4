package paywallsetup

import android.content.Context
import com.belnovik.billing.intro.model.IntroSetup
import com.belnovik.billing.paywall.model.PaywallSetup
import com.ralroza.mp3editor.R
import config.ConfigManager

/**
 * Builds the billing library's setup for a paywall name that none of the app's own GoPro screens
 * serves. The name picks the paywall's config (paywall_<name>_json in the settings); utmSource is
 * the offering to sell, as the GoPro screens take it, against the settings' original offering;
 * isOfferPaywall is passed on as refreshConfig. The intro pages are shown where the config asks.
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
        configPrefix = paywallName,
        source = sourceName ?: "",
        eventsPrefix = paywallName,
        offeringId = utmSource?.takeIf { it.isNotEmpty() },
        originalOfferingId = ConfigManager.getOriginalOfferingId(context)?.takeIf { it.isNotEmpty() },
        refreshConfig = isOfferPaywall,
        termsOfServiceLink = context.getString(R.string.terms_of_service_link),
        privacyPolicyLink = context.getString(R.string.privacy_policy_link),
        introSetup = IntroSetup(
            context.getString(R.string.billing_intro_page1_title),
            context.getString(R.string.billing_intro_page2_title),
            context.getString(R.string.billing_intro_page3_title),
            R.drawable.billing_intro_page1,
            R.drawable.billing_intro_page2,
            R.drawable.billing_intro_page3,
            context.getString(R.string.billing_intro_continue),
        ),
    )
}
