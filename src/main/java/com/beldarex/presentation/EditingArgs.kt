/*
 * Carries editor input across Android Parcels, written by hand. writeToParcel and createFromParcel
 * must handle the same fields in the same order. Booleans travel as 1 or 0, and the id and asset
 * list may be written as null.
 */
package com.beldarex.presentation

import android.os.Parcel
import android.os.Parcelable

/**
 * A parcelable container for passing data to the editor.
 * */
data class EditingArgs(
    val vsid: String,
    val canConvertToStoryboard: Boolean,
    val checkLocalFirst: Boolean = false,
    val storyboardId: String? = null,
    val assets: List<String>? = null
) : Parcelable {

    class Creator : Parcelable.Creator<EditingArgs> {
        /**
         * The read order mirrors writeToParcel, and a null vsid throws because of the !!.
         */
        override fun createFromParcel(source: Parcel) =
            EditingArgs(
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.createStringArrayList()
            )

        override fun newArray(size: Int) = arrayOfNulls<EditingArgs>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EditingArgs> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vsid)
        dest.writeInt(if (canConvertToStoryboard) 1 else 0)
        dest.writeInt(if (checkLocalFirst) 1 else 0)
        dest.writeString(storyboardId)
        dest.writeStringList(assets)
    }
}
