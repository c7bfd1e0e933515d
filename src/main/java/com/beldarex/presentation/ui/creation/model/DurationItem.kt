/*
 * A selectable duration option that a Parcel can carry, with its four fields written by hand.
 */
package com.beldarex.presentation.ui.creation.model

import android.os.Parcel
import android.os.Parcelable

data class DurationItem(
    var id: Int,
    var duration: Int,
    var isSelected: Boolean,
    var isCustomItem: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order (id, duration, isSelected, isCustomItem), and
     * createFromParcel must read them in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeInt(duration)
            // Booleans are stored as ints, with 1 for true and 0 for false.
            writeInt(if (isSelected) 1 else 0)
            writeInt(if (isCustomItem) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DurationItem> = object : Parcelable.Creator<DurationItem> {

            // When reading back, any nonzero int becomes true.
            override fun createFromParcel(source: Parcel): DurationItem {
                with(source) {
                    return DurationItem(
                        readInt(), readInt(), readInt() != 0, readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<DurationItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
