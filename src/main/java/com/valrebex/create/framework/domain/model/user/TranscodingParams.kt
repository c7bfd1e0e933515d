/*
 * Carries a transcoding target (type, width, height and bitrate) through Android Parcels. The
 * Parcel constructor reads the fields back in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.valrebex.create.framework.domain.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents media transcoding quality with target width, height and bitrate
 */
data class TranscodingParams(
    val type: TranscodingType,
    val width: Int,
    val height: Int,
    val bitrate: Long
) : Parcelable {
    /**
     * The type is read back by its enum name, so a name with no matching TranscodingType makes
     * valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        TranscodingType.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    )

    /**
     * The write order (name, width, height, bitrate) must stay identical to the read order in the
     * Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(bitrate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TranscodingParams> {
        override fun createFromParcel(parcel: Parcel): TranscodingParams {
            return TranscodingParams(parcel)
        }

        override fun newArray(size: Int): Array<TranscodingParams?> {
            return arrayOfNulls(size)
        }
    }
}
