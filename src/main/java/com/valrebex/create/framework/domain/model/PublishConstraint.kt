/*
 * Pairs an Int duration limit with a Long size limit and writes them to a Parcel in a fixed order.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PublishConstraint(
    val duration: Int,
    val size: Long
) : Parcelable {

    /**
     * createFromParcel reads an Int and then a Long. Swapping these writes would misread both
     * fields and shift the position for any data that follows in the same parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(duration)
        parcel.writeLong(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PublishConstraint> =
            object : Parcelable.Creator<PublishConstraint> {
                override fun createFromParcel(parcel: Parcel): PublishConstraint {
                    return PublishConstraint(
                        parcel.readInt(),
                        parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<PublishConstraint?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }
}
