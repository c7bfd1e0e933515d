/*
 * Holds the optional banner settings (show flag, texts and colors) and parcels them by hand.
 * writeToParcel and Creator.createFromParcel must read and write fields in exactly the same order,
 * because the parcel holds only raw values, without keys.
 */
package com.valrebex.create.framework.upsell.domain.model

import android.os.Parcel
import android.os.Parcelable

data class BlueBanner(
    val bbShow: Boolean?,
    val bbText: String?,
    val bbTextTry: String?,
    val bbTextLater: String?,
    val bbColor: String?,
    val bbColorTry: String?,
    val bbColorLater: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag first, then the value itself
        if (bbShow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (bbShow) 1 else 0)
        }
        // The six strings follow in declaration order. writeString also records null, so the read
        // side restores nulls.
        parcel.writeString(bbText)
        parcel.writeString(bbTextTry)
        parcel.writeString(bbTextLater)
        parcel.writeString(bbColor)
        parcel.writeString(bbColorTry)
        parcel.writeString(bbColorLater)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<BlueBanner> {
        override fun createFromParcel(parcel: Parcel): BlueBanner {
            // Reads the presence int and only reads a second int when it is non-zero, which
            // mirrors the encoding used in writeToParcel.
            val show = parcel.readInt()
            return BlueBanner(
                if (show == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BlueBanner?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlueBanner> = Creator()
    }
}
