/*
 * Holds four user settings (three on/off flags and an optional time value) with value equality and
 * Parcel support. writeToParcel and CREATOR.createFromParcel must keep the same field order.
 */
package com.beldarex.presentation.ui.creation.model

import android.os.Parcel
import android.os.Parcelable

class UserConfigUIModel(
    var activate: Boolean,
    val wifi: Boolean,
    val charging: Boolean,
    var enabledTime: Long?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserConfigUIModel) return false

        if (activate != other.activate) return false
        if (wifi != other.wifi) return false
        if (charging != other.charging) return false
        if (enabledTime != other.enabledTime) return false

        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier. For activate=true, wifi=false,
     * charging=true and enabledTime=null, the result goes 1, 31, 962, then 29822.
     */
    override fun hashCode(): Int {
        var result = if (activate) 1 else 0
        result = 31 * result + (if (wifi) 1 else 0)
        result = 31 * result + (if (charging) 1 else 0)
        result = 31 * result + (enabledTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserConfigUIModel(activate=$activate, wifi=$wifi, charging=$charging, enabledTime=$enabledTime)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (activate) 1 else 0)
        parcel.writeInt(if (wifi) 1 else 0)
        parcel.writeInt(if (charging) 1 else 0)
        // A presence int comes before the long so that null can be told apart from any real time.
        // createFromParcel reads the long only when that int is nonzero.
        if (enabledTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(enabledTime!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserConfigUIModel> {
        override fun createFromParcel(parcel: Parcel) = UserConfigUIModel(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int): Array<UserConfigUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
