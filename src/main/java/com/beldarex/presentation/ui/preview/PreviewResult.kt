/*
 * Wraps a PreviewParams with flags for whether the item was renamed, deleted or rated, in
 * Parcelable form. The nested params are written first through their own writeToParcel, then the
 * three flags as ints, and the Creator reads them in the same order.
 */
package com.beldarex.presentation.ui.preview

import android.os.Parcel
import android.os.Parcelable

data class PreviewResult(
    val data: PreviewParams,
    private val isRenamed: Boolean = false,
    private val isDeleted: Boolean = false,
    private val isRated: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
        dest.writeInt(if (isRenamed) 1 else 0)
        dest.writeInt(if (isDeleted) 1 else 0)
        dest.writeInt(if (isRated) 1 else 0)
    }

    class Creator : Parcelable.Creator<PreviewResult> {
        override fun createFromParcel(parcel: Parcel): PreviewResult {
            // Parsing the params through PreviewParams.CREATOR moves the parcel past them, so the
            // flag reads start at the right position.
            return PreviewResult(
                data = PreviewParams.CREATOR.createFromParcel(parcel),
                isRenamed = parcel.readInt() != 0,
                isDeleted = parcel.readInt() != 0,
                isRated = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PreviewResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewResult> = Creator()
    }
}
