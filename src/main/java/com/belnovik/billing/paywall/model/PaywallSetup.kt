/*
 * Carries one paywall request and can cross a Parcel, as in NativePaywallFragment's arguments.
 * writeToParcel emits the fields in declaration order and createFromParcel reads them back in that
 * same order, so adding or moving a field means changing both.
 */
package com.belnovik.billing.paywall.model

import android.os.Parcel
import android.os.Parcelable
import com.belnovik.billing.intro.model.IntroSetup

/**
 * What the app asks of one paywall: its config name (configPrefix), the offerings whose products it
 * sells, the source and event prefix it reports with, its legal links, extra placeholders, the
 * install attribution sent to web paywalls, and the intro shown before it where its config wants one.
 */
data class PaywallSetup(
    val configPrefix: String,
    val source: String,
    val eventsPrefix: String,
    val offeringId: String? = null,
    val originalOfferingId: String? = null,
    val refreshConfig: Boolean = true,
    val termsOfServiceLink: String = "",
    val privacyPolicyLink: String = "",
    val placeholders: Map<String, String> = emptyMap(),
    val installSource: String? = null,
    val installMedium: String? = null,
    val installCampaign: String? = null,
    val installGclid: String? = null,
    val introSetup: IntroSetup? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(configPrefix)
        dest.writeString(source)
        dest.writeString(eventsPrefix)
        dest.writeString(offeringId)
        dest.writeString(originalOfferingId)
        // Written as 1 or 0; read back as true only for 1.
        dest.writeInt(if (refreshConfig) 1 else 0)
        dest.writeString(termsOfServiceLink)
        dest.writeString(privacyPolicyLink)
        // The map goes as its size, then alternating keys and values. For example, mapOf("a" to
        // "1", "b" to "2") becomes 2, "a", "1", "b", "2", and an empty map writes only 0.
        dest.writeInt(placeholders.size)
        placeholders.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(installSource)
        dest.writeString(installMedium)
        dest.writeString(installCampaign)
        dest.writeString(installGclid)
        // writeParcelable records the object's class along with it, and a null introSetup
        // round-trips as null.
        dest.writeParcelable(introSetup, flags)
    }

    companion object CREATOR : Parcelable.Creator<PaywallSetup> {
        /**
         * Named arguments are evaluated top to bottom, which keeps the reads in write order. For
         * placeholders, the size is read once, then each pair reads its key before its value.
         */
        override fun createFromParcel(parcel: Parcel): PaywallSetup = PaywallSetup(
            configPrefix = parcel.readString()!!,
            source = parcel.readString()!!,
            eventsPrefix = parcel.readString()!!,
            offeringId = parcel.readString(),
            originalOfferingId = parcel.readString(),
            refreshConfig = parcel.readInt() == 1,
            termsOfServiceLink = parcel.readString()!!,
            privacyPolicyLink = parcel.readString()!!,
            placeholders = (0 until parcel.readInt()).associate { parcel.readString()!! to parcel.readString()!! },
            installSource = parcel.readString(),
            installMedium = parcel.readString(),
            installCampaign = parcel.readString(),
            installGclid = parcel.readString(),
            introSetup = parcel.readParcelable(IntroSetup::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<PaywallSetup?> = arrayOfNulls(size)
    }
}
