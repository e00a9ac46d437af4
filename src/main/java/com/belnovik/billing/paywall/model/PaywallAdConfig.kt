/*
 * Carries paywall ad settings parsed from JSON through JsonField annotations and passes them
 * between Android components as a Parcelable, writing and reading its three fields in one fixed
 * order.
 */
package com.belnovik.billing.paywall.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.belnovik.json.JsonField

@Keep
class PaywallAdConfig(
    @field:JsonField(defaultWhenEmpty = true, name = "type")
    var type: String=PaywallType.Native.str,
    @field:JsonField(defaultWhenEmpty = true, name = "button_mode")
    var buttonMode: String=PaywallButtonMode.GoPro.str,
    @field:JsonField(name = "rewarded_ad_unit_id")
    var rewardedAdUnitId: String? = null) : Parcelable{

    /**
     * The write order must match the reads in createFromParcel, or type and buttonMode would swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(buttonMode)
        parcel.writeString(rewardedAdUnitId)
    }

    override fun describeContents(): Int 
        = 0


    companion object CREATOR : Parcelable.Creator<PaywallAdConfig> {
        override fun createFromParcel(parcel: Parcel): PaywallAdConfig {
            // The two !! reads hold because type and buttonMode are never written as null, while
            // rewardedAdUnitId stays nullable.
            return PaywallAdConfig(
                    parcel.readString()!!,parcel.readString()!!,parcel.readString())
        }

        override fun newArray(size: Int): Array<PaywallAdConfig?> {
            return arrayOfNulls(size)
        }
    }
}
