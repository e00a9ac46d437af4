/*
 * Carries the text and drawable resource ids for a three-page intro plus the continue-button
 * label. It implements Parcelable by hand, so the whole setup can travel in an Intent extra or a
 * Bundle and be rebuilt field by field.
 */
package com.belnovik.billing.intro.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
class IntroSetup(
    //setup intro
    var page1Title: String,
    var page2Title: String,
    var page3Title: String,
    @DrawableRes var page1ImageResId: Int,
    @DrawableRes var page2ImageResId: Int,
    @DrawableRes var page3ImageResId: Int,
    var continueButtonText: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back one for one, so
     * reordering either side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(page1Title)
        dest.writeString(page2Title)
        dest.writeString(page3Title)
        dest.writeInt(page1ImageResId)
        dest.writeInt(page2ImageResId)
        dest.writeInt(page3ImageResId)
        dest.writeString(continueButtonText)
    }

    companion object CREATOR : Parcelable.Creator<IntroSetup> {
        override fun createFromParcel(parcel: Parcel): IntroSetup {
            // Each readString is forced non-null with !!, so a parcel holding a null string throws
            // here.
            return IntroSetup(
                page1Title = parcel.readString()!!,
                page2Title = parcel.readString()!!,
                page3Title = parcel.readString()!!,
                page1ImageResId = parcel.readInt(),
                page2ImageResId = parcel.readInt(),
                page3ImageResId = parcel.readInt(),
                continueButtonText = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IntroSetup?> {
            return arrayOfNulls(size)
        }
    }
}
