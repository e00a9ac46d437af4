/*
 * Holds one paywall's settings as fields with defaults and can cross a Parcel, which is how
 * NativePaywallFragment receives it in its arguments. writeToParcel and createFromParcel must
 * handle the ten fields in the same order, since a Parcel stores values by position only.
 */
package com.belnovik.billing.paywall.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.belnovik.json.JsonField

/**
 * A paywall's config, read from its JSON in the settings: which kind of paywall it is, what its
 * button does, the web paywall's url, whether an intro comes first, and the offering it sells.
 */
@Keep
class PaywallConfig(
    @JsonField(defaultWhenEmpty = true, name = "type")
    var type: String = PaywallType.Native.str,
    @JsonField(defaultWhenEmpty = true, name = "button_mode")
    var buttonMode: String = PaywallButtonMode.GoPro.str,
    @JsonField(name = "rewarded_ad_unit_id")
    var rewardedAdUnitId: String? = null,
    @JsonField(name = "url")
    var url: String? = null,
    @JsonField(name = "show_intro")
    var showIntro: Boolean = false,
    @JsonField(name = "revenue_cat_offering")
    var revenueCatOffering: String? = null,
    @JsonField(defaultWhenEmpty = true, name = "rewarded_period_length")
    var rewardedPeriodLength: String = "PT24H",
    @JsonField(name = "title")
    var title: String = "",
    @JsonField(name = "subtitle")
    var subtitle: String = "",
    @JsonField(name = "pages")
    var pages: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(buttonMode)
        dest.writeString(rewardedAdUnitId)
        dest.writeString(url)
        // Written as 1 or 0 and read back as true only for 1.
        dest.writeInt(if (showIntro) 1 else 0)
        dest.writeString(revenueCatOffering)
        dest.writeString(rewardedPeriodLength)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(pages)
    }

    /**
     * A companion object named CREATOR gives the class the static CREATOR field that Android looks
     * up to rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<PaywallConfig> {
        /**
         * Arguments are positional and follow the write order. The five non-null strings use !!,
         * so a parcel holding null in one of them throws instead of yielding a config.
         */
        override fun createFromParcel(parcel: Parcel) = PaywallConfig(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<PaywallConfig?> = arrayOfNulls(size)
    }
}
