/*
 * Describes a selectable font as a Parcelable value: a required `id` and `displayName` and an
 * optional thumbnail URL. `writeToParcel` writes the three strings in declaration order, and
 * `createFromParcel` reads them back in the same order. `equals` and `hashCode` cover all three
 * fields, so instances with identical strings compare equal.
 */
package com.beldarex.presentation.ui.brand

import android.os.Parcel
import android.os.Parcelable

class BrandFontState(
    val id: String,
    val displayName: String,
    val thumbUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(displayName)
        writeString(thumbUrl)
        Unit
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandFontState) return false

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (thumbUrl != other.thumbUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        // A null `thumbUrl` contributes 0, unlike the two required fields.
        result = 31 * result + (thumbUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BrandFontState(id=$id, displayName=$displayName, thumbUrl=$thumbUrl)"
    }

    companion object CREATOR : Parcelable.Creator<BrandFontState> {
        /**
         * `id` and `displayName` are asserted non-null and throw on a null in the parcel.
         * `thumbUrl` is read without `!!`, so null round-trips as null.
         */
        override fun createFromParcel(parcel: Parcel): BrandFontState =
            BrandFontState(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

        override fun newArray(size: Int): Array<BrandFontState?> =
            arrayOfNulls(size)
    }
}
