package com.telriro.premiumhelper

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.ProxyBillingActivity
import com.applovin.adview.AppLovinFullscreenActivity
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity

/**
 * Whether [Activity] responsible for displaying ad
 */
fun Activity.isAdActivity(): Boolean {
    return this is AdActivity                           // Google Mobile Ads
            || this is AppLovinFullscreenActivity
            || this is AudienceNetworkActivity
}

/**
 * Whether [Activity] suitable for showing paywall promo Activity
 */
fun Activity.isPaywallEligible(): Boolean {
    // Billing proxy, relaunch and ad screens never qualify. The hidden-screen setting is checked
    // only for AppCompatActivity, so other activities pass that test.
    return this !is ProxyBillingActivity &&
            this !is RelaunchPremiumActivity &&
            !isAdActivity() &&                          // Not eligible for ad activities
            (this !is AppCompatActivity || !PremiumHelper.getInstance().settings.isScreenHidden(this))
}
/**
 * Whether this [Activity] is the configured intro activity
 */
val Activity.isIntroActivity: Boolean
    /**
     * Exact class match, so a subclass of the configured intro activity is not treated as the
     * intro activity.
     */
    get () = this::class.java == PremiumHelper.getInstance().getConfiguration().appConfig.introActivityClass

/**
 * Whether this [Activity] is the configured main activity
 */
val Activity.isMainActivity
    get() = this::class.java == PremiumHelper.getInstance().getConfiguration().appConfig.mainActivityClass
