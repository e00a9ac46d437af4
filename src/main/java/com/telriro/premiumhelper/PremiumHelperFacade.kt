/*
 * Exposes operations of the PremiumHelper singleton as static methods so Java code can call them
 * without Kotlin companion syntax. Each method looks up PremiumHelper.getInstance() at call time
 * and hands its arguments through unchanged, so every call needs PremiumHelper to be initialised
 * first. The nested SupportHelper routes support actions to ContactSupport and PremiumHelperUtils
 * instead.
 */
package com.telriro.premiumhelper

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.ui.rate.RateHelper
import com.telriro.premiumhelper.ui.settings.SettingsApi
import com.telriro.premiumhelper.util.ContactSupport
import com.telriro.premiumhelper.util.PremiumHelperUtils

object PremiumHelperFacade{

    @JvmStatic
    fun getAnalytics(): Analytics = PremiumHelper.getInstance().getAnalytics()

    @JvmStatic
    fun getConfiguration(): Configuration = PremiumHelper.getInstance().getConfiguration()

    @JvmStatic
    fun getPreferences(): Preferences = PremiumHelper.getInstance().getPreferences()

    @JvmStatic
    fun getSettingsApi(): SettingsApi = PremiumHelper.getInstance().getSettingsApi()

    @JvmStatic
    fun isPremium() = PremiumHelper.getInstance().isPremium()

    @JvmStatic
    fun refreshState() = PremiumHelper.getInstance().refreshState()

    @JvmStatic
    fun startPurchaseForResult(
        activity: AppCompatActivity,
        productId: Int,
        requestCode: Int,
        callback: (() -> Unit)?
    ) {
        PremiumHelper.getInstance()
            .startPurchaseForResult(activity, productId, requestCode, callback)
    }

    @JvmStatic
    fun canLaunchFromActivity(activity: Activity) = PremiumHelper.getInstance().canLaunchFromActivity(activity)

    @JvmStatic
    fun showPaywall(activity: Activity, launchSource: String){
        showPaywallWithCode(activity, launchSource)
    }

    /**
     * A requestCode of -1 is the value used when the caller passes none.
     */
    @JvmStatic
    fun showPaywallWithCode(activity: Activity, launchSource: String, requestCode: Int = -1){
        PremiumHelper.getInstance().showPaywall(activity, launchSource, requestCode)
    }

    @JvmStatic
    fun showSpecialOffer(activity: Activity) = PremiumHelper.getInstance().showSpecialOffer(activity)

    /**
     * Java gets a one-argument form; requestCode, tag and callback take their defaults (-1, null,
     * null).
     */
    @JvmStatic
    fun showRateDialog(fm: FragmentManager){
        showRateDialogWithCallback(fm)
    }

    @JvmStatic
    fun showRateDialogWithCallback(
        fm: FragmentManager,
        requestCode: Int = -1,
        tag: String? = null,
        callback: RateHelper.Callback? = null
    ){
        PremiumHelper.getInstance().showRateDialog(fm, requestCode, tag, callback)
    }

    @JvmStatic
    fun showPromo(activity: Activity) = PremiumHelper.getInstance().showPromo(activity)

    /**
     * Gathers the support actions, which do not go through the PremiumHelper instance.
     */
    object SupportHelper {
        @JvmStatic
        fun contactSupport(activity: Activity, email: String, logFilePath: String?) =
            ContactSupport.sendEmail(activity, email, logFilePath)

        @JvmStatic
        fun showHelpScreen() = PremiumHelperUtils.showHelpScreen()

        @JvmStatic
        fun openSupportChat(context: Context) = PremiumHelperUtils.openSupportChat(context)
    }
}
