/*
 * Holds a value-type set of three colour strings that can be passed through a Parcel.
 * `writeToParcel` writes default, primary and secondary in that order, and `createFromParcel`
 * reads them back in the same order. `equals` and `hashCode` compare all three fields, so two
 * instances with the same strings are interchangeable as map keys.
 */
package com.beldarex.presentation.ui.brand

import android.os.Parcel
import android.os.Parcelable

class BrandColorsState(
    val default: String,
    val primary: String,
    val secondary: String
) : Parcelable {

    /**
     * This order must stay in step with the reads in `createFromParcel`.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(default)
        writeString(primary)
        writeString(secondary)
        Unit
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandColorsState) return false

        if (default != other.default) return false
        if (primary != other.primary) return false
        if (secondary != other.secondary) return false

        return true
    }

    override fun hashCode(): Int {
        var result = default.hashCode()
        result = 31 * result + primary.hashCode()
        result = 31 * result + secondary.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrandColorsState(default=$default, primary=$primary, secondary=$secondary)"
    }

    companion object CREATOR : Parcelable.Creator<BrandColorsState> {
        /**
         * Every read is asserted non-null with `!!`, so a null string in the parcel throws
         * `NullPointerException`.
         */
        override fun createFromParcel(parcel: Parcel): BrandColorsState =
            BrandColorsState(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<BrandColorsState?> =
            arrayOfNulls(size)
    }
}
