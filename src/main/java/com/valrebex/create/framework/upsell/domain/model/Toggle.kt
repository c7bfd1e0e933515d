/*
 * Holds two text labels plus active and inactive fill, text and border colour strings, and makes
 * them Parcelable by hand. writeToParcel writes all eight strings in declaration order, and
 * Creator.createFromParcel reads them back in that same order, so both must change together.
 */
package com.valrebex.create.framework.upsell.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Toggle(
    val text: String?,
    val secondText: String?,
    val activeColor: String?,
    val inactiveColor: String?,
    val activeTextColor: String?,
    val inactiveTextColor: String?,
    val activeBorderColor: String?,
    val inactiveBorderColor: String?
) : Parcelable {

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Toggle> = Creator()
    }

    override fun describeContents(): Int { // Parcelable Boilerplate
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) { // Parcelable Boilerplate
        with(parcel) {
            writeString(text)
            writeString(secondText)
            writeString(activeColor)
            writeString(inactiveColor)
            writeString(activeTextColor)
            writeString(inactiveTextColor)
            writeString(activeBorderColor)
            writeString(inactiveBorderColor)
        }
    }

    class Creator : Parcelable.Creator<Toggle> { // Parcelable Boilerplate
        override fun createFromParcel(parcel: Parcel): Toggle {
            // Arguments are positional: the nth readString fills the nth constructor parameter, so
            // reads must follow the write order.
            return Toggle(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Toggle?> {
            return arrayOfNulls(size)
        }
    }
}
