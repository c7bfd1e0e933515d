/*
 * Wraps a play count as a Parcelable so it can be passed between Android components.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Statistic(
    val playsCount: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Statistic> {
        /**
         * Reads back the single int that writeToParcel writes below.
         */
        override fun createFromParcel(parcel: Parcel): Statistic = Statistic(parcel.readInt())
        override fun newArray(size: Int): Array<Statistic?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(playsCount)
        }
    }
}
