/*
 * A Parcelable filter entry holding a type key, a display title and a mutable selection flag. It
 * has value equality over all three fields, so toggling isSelected changes both equals and
 * hashCode.
 */
package com.beldarex.presentation.ui.music.viewmodel

import android.os.Parcel
import android.os.Parcelable

class MusicFilterItemUiModel(
    private val type: String,
    val title: String,
    var isSelected: Boolean
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. A null string in the parcel
     * throws here because of the non-null assertions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MusicFilterItemUiModel) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * For example, with a type hash of 2, a title hash of 3 and isSelected true, the result is
     * (31*2+3)*31+1 = 2016.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MusicFilterItemUiModel(type=$type, title=$title, isSelected=$isSelected)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MusicFilterItemUiModel> {
        override fun createFromParcel(parcel: Parcel): MusicFilterItemUiModel {
            return MusicFilterItemUiModel(parcel)
        }

        override fun newArray(size: Int): Array<MusicFilterItemUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicFilterItemUiModel> = Creator()
    }
}
