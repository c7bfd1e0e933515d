/*
 * Carries a page's nullable id and non-null name through an Android Parcel. Fields are written as
 * id then name, and the Creator reads them back in that same order.
 */
package com.valrebex.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ConnectedAppPage(
        val id: String?,
        val name: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
    }

    class Creator : Parcelable.Creator<ConnectedAppPage> {
        /**
         * Reading a null name fails the non-null assertion and throws.
         */
        override fun createFromParcel(parcel: Parcel): ConnectedAppPage =
                ConnectedAppPage(parcel.readString(), parcel.readString()!!)

        override fun newArray(size: Int): Array<ConnectedAppPage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectedAppPage> = Creator()
    }
}
