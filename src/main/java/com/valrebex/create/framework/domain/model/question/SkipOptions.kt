/*
 * Holds an optional id, text and actions for skipping a question. It is parcelled as three
 * nullable strings, written and read back in the same order.
 */
package com.valrebex.create.framework.domain.model.question

import android.os.Parcel
import android.os.Parcelable

data class SkipOptions(val id: String?, val text: String?, val actions: String?) : Parcelable {

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SkipOptions> {

        override fun createFromParcel(parcel: Parcel): SkipOptions {
            // readString returns null wherever writeString wrote null, so missing values survive
            // the round trip.
            return SkipOptions(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SkipOptions?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkipOptions> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(actions)
    }
}
