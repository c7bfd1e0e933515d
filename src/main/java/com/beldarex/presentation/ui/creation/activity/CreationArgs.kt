/*
 * Carries the arguments that start a creation flow (an id, an optional vsid and whether the flow
 * follows sign-up) across Android components as a Parcelable. regular() builds an instance with a
 * fresh random UUID as creationId. The hand-written CREATOR reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.beldarex.presentation.ui.creation.activity

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class CreationArgs(
    val creationId: String,
    val vsid: String?,
    val isAfterSignUp: Boolean
) : Parcelable {
    companion object {
        fun regular(vsid: String? = null, isAfterSignUp: Boolean = false): CreationArgs =
            CreationArgs(
                creationId = UUID.randomUUID().toString(),
                vsid = vsid,
                isAfterSignUp = isAfterSignUp,
            )

        @JvmField
        val CREATOR: Parcelable.Creator<CreationArgs> = object : Parcelable.Creator<CreationArgs> {
            override fun createFromParcel(parcel: Parcel): CreationArgs = CreationArgs(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<CreationArgs?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(creationId)
        writeString(vsid)
        // The Boolean travels as an Int, 1 or 0; createFromParcel treats any non-zero value as
        // true.
        writeInt(if (isAfterSignUp) 1 else 0)
    }
}
