/*
 * Holds a required direct link and an optional review link, written to and read from an Android
 * Parcel.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SharedUrls(
    val direct: String,
    val review: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SharedUrls> {
        /**
         * Reads in write order, direct then review; a null direct value throws here.
         */
        override fun createFromParcel(parcel: Parcel): SharedUrls =
            SharedUrls(parcel.readString()!!, parcel.readString())
        override fun newArray(size: Int): Array<SharedUrls?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(direct)
            writeString(review)
        }
    }
}
