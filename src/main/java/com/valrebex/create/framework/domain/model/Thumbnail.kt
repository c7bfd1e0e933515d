/*
 * Describes an image URL with optional pixel size, where width and height default to zero, and
 * round-trips it through an Android Parcel.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Thumbnail(
    val url: String,
    val width: Int = 0,
    val height: Int = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Thumbnail> {
        /**
         * Reads url, width and height in the order written; a null url throws.
         */
        override fun createFromParcel(parcel: Parcel): Thumbnail =
            Thumbnail(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        override fun newArray(size: Int): Array<Thumbnail?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(url)
            writeInt(width)
            writeInt(height)
        }
    }
}
