/*
 * Holds a package's feature flags, limits and title, and flattens them into an Android Parcel so
 * they can be passed between components. writeToParcel and Creator.createFromParcel walk the same
 * fields in the same order with the same encodings, and CREATOR hands the Creator to the
 * framework, which looks it up by that name.
 */
package com.valrebex.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Capabilities(
    val canBrandVideo: Boolean,
    val packageType: String,
    val hasStock: Boolean,
    val isFreePackage: Boolean,
    val freeVideoDuration: Int?,
    val minimumTotalDuration: Int?,
    val imageDuration: Int?,
    val maxMoviesAllowed: Int?,
    val vimeoAccountEligibility: String?,
    val title: String,
    val canToggleWatermark: Boolean,
    val canUploadImageSticker: Boolean
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans are written as Int 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (canBrandVideo) 1 else 0)
        out.writeString(packageType)
        out.writeInt(if (hasStock) 1 else 0)
        out.writeInt(if (isFreePackage) 1 else 0)

        // A nullable Int is written as a presence flag, then the value only when present, so null
        // takes one Int (0) and 42 takes two (1, 42).
        if (freeVideoDuration != null) {
            out.writeInt(1)
            out.writeInt(freeVideoDuration)
        } else out.writeInt(0)

        if (minimumTotalDuration != null) {
            out.writeInt(1)
            out.writeInt(minimumTotalDuration)
        } else out.writeInt(0)

        if (imageDuration != null) {
            out.writeInt(1)
            out.writeInt(imageDuration)
        } else out.writeInt(0)

        if (maxMoviesAllowed != null) {
            out.writeInt(1)
            out.writeInt(maxMoviesAllowed)
        } else out.writeInt(0)

        // writeString accepts null here, and the reader gets null back, while title is non-null by
        // type.
        out.writeString(vimeoAccountEligibility)
        out.writeString(title)
        out.writeInt(if (canToggleWatermark) 1 else 0)
        out.writeInt(if (canUploadImageSticker) 1 else 0)
    }

    class Creator : Parcelable.Creator<Capabilities> {
        /**
         * Reads fields in exactly the write order, so adding or reordering a field means changing
         * both methods, or every later value is read from the wrong position.
         */
        override fun createFromParcel(parcel: Parcel): Capabilities {
            val canBrandVideo = parcel.readInt() != 0
            // The !! throws NullPointerException if a null string was stored, which the writer
            // does not produce for this non-null field.
            val packageType = parcel.readString()!!
            val hasStock = parcel.readInt() != 0
            val freePackage = parcel.readInt() != 0

            // The first readInt is the presence flag, and only a non-zero flag consumes a second
            // Int, matching the write side.
            val freeVideoDuration: Int? =
                if (parcel.readInt() == 0) null
                else parcel.readInt()

            val minimumTotalDuration: Int? =
                if (parcel.readInt() == 0) null
                else parcel.readInt()

            val imageDuration: Int? =
                if (parcel.readInt() == 0) null
                else parcel.readInt()

            val maxMoviesAllowed: Int? =
                if (parcel.readInt() == 0) null
                else parcel.readInt()

            val vimeoAccountEligibility = parcel.readString()
            val title = parcel.readString()!!
            val canToggleWatermark = parcel.readInt() != 0
            val canUploadImageSticker = parcel.readInt() != 0

            return Capabilities(
                canBrandVideo,
                packageType,
                hasStock,
                freePackage,
                freeVideoDuration,
                minimumTotalDuration,
                imageDuration,
                maxMoviesAllowed,
                vimeoAccountEligibility,
                title,
                canToggleWatermark,
                canUploadImageSticker
            )
        }

        /**
         * Used by the framework to allocate typed arrays when unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<Capabilities?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Capabilities> = Creator()
    }
}
