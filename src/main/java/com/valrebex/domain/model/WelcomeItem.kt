/*
 * Carries three Android resource ids (title text, description text and a raw video) and implements
 * Parcelable by hand. writeToParcel and createFromParcel must keep the same order, because all
 * three are Ints and a swap would silently mix them up.
 */
package com.valrebex.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.RawRes
import androidx.annotation.StringRes

data class WelcomeItem(
    @StringRes
    val titleRes: Int,
    @StringRes
    val descriptionRes: Int,
    @RawRes
    val videoRawRes: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleRes)
        parcel.writeInt(descriptionRes)
        parcel.writeInt(videoRawRes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WelcomeItem> {
        override fun createFromParcel(parcel: Parcel): WelcomeItem {
            return WelcomeItem(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<WelcomeItem?> {
            return arrayOfNulls(size)
        }
    }
}
