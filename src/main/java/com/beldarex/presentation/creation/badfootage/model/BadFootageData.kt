/*
 * Packs the bad-footage modal's input (a vsid, the flagged media sources, an optional title and a
 * draft flag) into a Parcel and rebuilds it from one, and reading must follow exactly the order
 * that writeToParcel uses.
 */
package com.beldarex.presentation.creation.badfootage.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class BadFootageData(
    val vsid: String,
    val mediaSourceItems: List<BadFootageMediaSource>,
    val videoTitle: String?,
    val canCreateDraft: Boolean
) : Parcelable {
    /**
     * A null vsid makes the !! throw, and the title is the only field that may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ArrayList<BadFootageMediaSource>().apply {
            repeat(parcel.readInt()) {
                add(BadFootageMediaSource.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vsid)
        parcel.writeInt(mediaSourceItems.size)
        mediaSourceItems.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(videoTitle)
        // Booleans travel as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (canCreateDraft) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BadFootageData> {
        override fun createFromParcel(parcel: Parcel): BadFootageData = BadFootageData(parcel)

        override fun newArray(size: Int): Array<BadFootageData?> = arrayOfNulls(size)
    }
}
