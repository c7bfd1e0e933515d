/*
 * Holds a tag entry that Android can pass through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because the Parcel stores values by
 * position and not by name.
 */
package com.beldarex.engagement.domain.model.templates

import android.os.Parcel
import android.os.Parcelable

data class TagItem(
    val group: Int?,
    val keyword: String?,
    val groupName: String?,
    val isDefault: Boolean?,
    val localName: String,
    val order: Int?,
    val thumbnail: String,
    val id: String?,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        group?.let { parcel.writeInt(1) }?: run{ parcel.writeInt(0) }
        group?.let { parcel.writeInt(it) }
        parcel.writeString(keyword)
        parcel.writeString(groupName)
        isDefault?.let { parcel.writeInt(1) }?: run{ parcel.writeInt(0) }
        // Boolean.compareTo(false) gives 1 for true and 0 for false, and the reader turns any
        // nonzero int back into true.
        isDefault?.let { parcel.writeInt(it.compareTo(false)) }
        parcel.writeString(localName)
        order?.let { parcel.writeInt(1) }?: run{ parcel.writeInt(0) }
        order?.let { parcel.writeInt(it) }
        parcel.writeString(thumbnail)
        parcel.writeString(id)
        // isSelected is non-null, so it is written with no presence flag.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagItem> {
        override fun createFromParcel(parcel: Parcel): TagItem {
            // Reads each value in the order it was written. readString()!! on localName and
            // thumbnail throws if a null string comes back.
            return TagItem(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<TagItem?> {
            return arrayOfNulls(size)
        }
    }

}
