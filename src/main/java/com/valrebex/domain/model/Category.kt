/*
 * Represents a category with a group number, title, thumbnail and selection state, and writes it
 * to and reads it from an Android Parcel in one fixed field order, with CREATOR exposing the
 * reader.
 */
package com.valrebex.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * isSelected is a var defaulting to false, so it can change after construction, and the parcel
 * carries whatever value it holds at write time.
 */
data class Category(val group: Int,
                    val title: String,
                    val thumbnail: String,
                    var isSelected: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(group)
        out.writeString(title)
        out.writeString(thumbnail)
        out.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            val group = parcel.readInt()
            // The !! throws if title or thumbnail comes back null.
            val title = parcel.readString()!!
            val thumbnail = parcel.readString()!!
            // Any non-zero Int reads as selected, and the writer only emits 1 or 0.
            val isSelected = parcel.readInt() != 0

            return Category(group, title, thumbnail, isSelected)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()
    }
}
