/*
 * Holds a user's profile and account flags and passes them through Parcels. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and CREATOR rebuilds users through
 * that constructor.
 */
package com.valrebex.create.framework.domain.model.user

import android.os.Parcel
import android.os.Parcelable
import com.valrebex.create.framework.domain.model.VimeoAccountType

data class VimeoUser(
    val fullName: String,
    val email: String,
    val avatar: String,
    val id: String? = null,
    val accountType: VimeoAccountType = VimeoAccountType.BASIC,
    val isPrivateModeEnabled: Boolean = false,
    val isGuest: Boolean = false,
    val isStaff: Boolean = false
) : Parcelable {
    /**
     * Only id may be null here; fullName, email, avatar and the account type name are asserted
     * with !!, so a null in any of them throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        VimeoAccountType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullName)
        parcel.writeString(email)
        parcel.writeString(avatar)
        parcel.writeString(id)
        // The account type is stored by its enum name, and valueOf throws IllegalArgumentException
        // on unknown names.
        parcel.writeString(accountType.name)
        // Each boolean is written as 1 for true and 0 for false, and the reader treats any
        // non-zero int as true.
        parcel.writeInt(if (isPrivateModeEnabled) 1 else 0)
        parcel.writeInt(if (isGuest) 1 else 0)
        parcel.writeInt(if (isStaff) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VimeoUser> {
        override fun createFromParcel(parcel: Parcel): VimeoUser {
            return VimeoUser(parcel)
        }

        override fun newArray(size: Int): Array<VimeoUser?> {
            return arrayOfNulls(size)
        }
    }
}
