/*
 * Holds a minimum account tier and an optional string, and writes both to a Parcel by hand.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MinTierForMovie(
    val accountType: VimeoAccountType,
    val original: String? = null
) : Parcelable {

    /**
     * createFromParcel reads these two strings back in this same order, so the order of the writes
     * here and the reads there must stay matched.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountType.name)
        parcel.writeString(original)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MinTierForMovie> {
            override fun createFromParcel(parcel: Parcel): MinTierForMovie {
                return MinTierForMovie(
                    VimeoAccountType.valueOf(parcel.readString()!!),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MinTierForMovie?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
