/*
 * Carries a user's capability flags and optional durations through Android Parcels. writeToParcel
 * and the Parcel constructor must use the same field order. Booleans travel as 1/0 ints and the
 * nullable string is written directly. Each nullable Int is written as a presence flag followed by
 * its value. CREATOR rebuilds instances through that constructor.
 */
package com.valrebex.create.framework.domain.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * Capabilities model object
 *
 * This class represents all compatible capabilities for a given user.
 * */
data class Capabilities(

    val isFreePackage: Boolean,
    val vimeoAccountEligibility: String?,
    val canBrandVideo: Boolean,
    val hasStock: Boolean,
    val canUploadImageSticker: Boolean,
    val canToggleWatermark: Boolean,
    val freeVideoDuration: Int?,
    val minimumTotalDuration: Int? = null,
    val imageDuration: Int? = null,
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes, so reordering either side shifts every
     * later field. Example: a null freeVideoDuration writes only 0, so the next readInt is
     * minimumTotalDuration's flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        }, if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        }, if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isFreePackage) 1 else 0)
        parcel.writeString(vimeoAccountEligibility)
        parcel.writeInt(if (canBrandVideo) 1 else 0)
        parcel.writeInt(if (hasStock) 1 else 0)
        parcel.writeInt(if (canUploadImageSticker) 1 else 0)
        parcel.writeInt(if (canToggleWatermark) 1 else 0)
        // A non-null value writes flag 1 then the value; null writes only flag 0 and no value
        // slot.
        freeVideoDuration?.let {
            parcel.writeInt(1)
            parcel.writeInt(freeVideoDuration)
        } ?: run { parcel.writeInt(0) }
        minimumTotalDuration?.let {
            parcel.writeInt(1)
            parcel.writeInt(minimumTotalDuration)
        } ?: run { parcel.writeInt(0) }
        imageDuration?.let {
            parcel.writeInt(1)
            parcel.writeInt(imageDuration)
        } ?: run { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the Parcelable creator through this companion, named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Capabilities> {

        override fun createFromParcel(parcel: Parcel): Capabilities {
            return Capabilities(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<Capabilities?> {
            return arrayOfNulls(size)
        }
    }
}
