/*
 * Holds an optional id and a required name and carries them through an Android Parcel.
 * writeToParcel and createFromParcel must keep the same field order: id first, then name.
 */
package com.valrebex.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ConnectedAppCategory(
        val id: String?,
        val name: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
    }

    class Creator : Parcelable.Creator<ConnectedAppCategory> {
        /**
         * The name read back is asserted non-null, so a parcel with a null name throws.
         */
        override fun createFromParcel(parcel: Parcel): ConnectedAppCategory =
                ConnectedAppCategory(parcel.readString(), parcel.readString()!!)

        override fun newArray(size: Int): Array<ConnectedAppCategory?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectedAppCategory> = Creator()
    }
}
