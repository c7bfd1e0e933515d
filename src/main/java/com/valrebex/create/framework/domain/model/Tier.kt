/*
 * Carries an account tier's name, label, account type and edit flag across Parcel boundaries:
 * writeToParcel writes four fields in a fixed order, and CREATOR's private Parcel constructor
 * reads them back in that same order.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Tier(
    override val name: String,
    override val localized: String,
    val type: VimeoAccountType,
    val canEdit: Boolean
) : com.beldarex.engagement.domain.model.templates.Tier, Parcelable {
    class Creator : Parcelable.Creator<Tier> {
        override fun createFromParcel(source: Parcel): Tier =
            Tier(source)

        override fun newArray(size: Int): Array<Tier?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tier> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeString(localized)
            // The enum travels by its constant name, and valueOf throws if a read name matches no
            // constant.
            writeString(type.name)
            // The Boolean is written as 1 or 0, and any nonzero value reads back as true.
            writeInt(if (canEdit) 1 else 0)
        }
    }

    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        VimeoAccountType.valueOf(source.readString()!!),
        source.readInt() != 0
    )
}
