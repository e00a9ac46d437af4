/*
 * Each outcome parcels itself: Purchased writes its id string and RewardedPeriodEarned writes its
 * Long. Each is rebuilt by its own CREATOR reading that one value, and both share a
 * describeContents that returns 0.
 */
package com.belnovik.billing.paywall.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What a paywall ends with: a purchase of purchaseId, or a rewarded period of periodMillis. A paywall
 * closed without either returns no result.
 */
sealed class PaywallResult : Parcelable {

    override fun describeContents(): Int = 0

    class Purchased(val purchaseId: String) : PaywallResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(purchaseId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Purchased> {
                override fun createFromParcel(parcel: Parcel) = Purchased(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Purchased>(size)
            }
        }
    }

    class RewardedPeriodEarned(val periodMillis: Long) : PaywallResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(periodMillis)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RewardedPeriodEarned> {
                override fun createFromParcel(parcel: Parcel) = RewardedPeriodEarned(parcel.readLong())
                override fun newArray(size: Int) = arrayOfNulls<RewardedPeriodEarned>(size)
            }
        }
    }
}
