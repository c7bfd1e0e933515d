/*
 * Parcelable record of one flagged media item, holding its uuid, thumbnail URL and gallery source
 * type, all written and read as three strings in the same order.
 */
package com.beldarex.presentation.creation.badfootage.model

import android.os.Parcel
import android.os.Parcelable

import com.beldarex.presentation.creation.badfootage.adapter.GallerySourceType

data class BadFootageMediaSource(
    val uuid: String,
    val thumbUrl: String,
    val sourceType: GallerySourceType
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        GallerySourceType.valueOf(parcel.readString()!!)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(thumbUrl)
        parcel.writeString(sourceType.name)
    }

    companion object CREATOR : Parcelable.Creator<BadFootageMediaSource> {
        override fun createFromParcel(parcel: Parcel): BadFootageMediaSource {
            return BadFootageMediaSource(parcel)
        }

        override fun newArray(size: Int): Array<BadFootageMediaSource?> {
            return arrayOfNulls(size)
        }
    }
}
