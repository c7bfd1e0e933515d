/*
 * Holds the colors for an upsell screen and sends them through an Android Parcel. writeToParcel
 * and Creator.createFromParcel handle the ten fields in one fixed order. Ints are written as raw
 * values, and UiColor fields are written as nested Parcelables.
 */
package com.valrebex.create.framework.upsell.domain.model

import android.os.Parcel
import android.os.Parcelable

data class UiUpsellPalette(
    val bgColor: Int,
    val footerTextColor: Int,
    val badgeActiveColor: UiColor,
    val badgeInactiveColor: UiColor,
    val badgeActiveTextColor: Int,
    val badgeInactiveTextColor: Int,
    val frameActiveColor: UiColor,
    val frameInactiveColor: UiColor,
    val boxBgActiveColor: Int,
    val boxBgInactiveColor: Int
) : Parcelable {
    /**
     * The write order must match the argument order in createFromParcel exactly. Swapping two Int
     * writes would silently swap colors, and mixing up an Int slot with a Parcelable slot breaks
     * reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(bgColor)
            writeInt(footerTextColor)
            writeParcelable(badgeActiveColor, flags)
            writeParcelable(badgeInactiveColor, flags)
            writeInt(badgeActiveTextColor)
            writeInt(badgeInactiveTextColor)
            writeParcelable(frameActiveColor, flags)
            writeParcelable(frameInactiveColor, flags)
            writeInt(boxBgActiveColor)
            writeInt(boxBgInactiveColor)
        }
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UiUpsellPalette> {
        /**
         * Each readParcelable uses this class's loader to resolve UiColor, and the !! throws if a
         * null comes back.
         */
        override fun createFromParcel(parcel: Parcel): UiUpsellPalette = UiUpsellPalette(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable<UiColor>(UiUpsellPalette::class.java.classLoader)!!,
            parcel.readParcelable<UiColor>(UiUpsellPalette::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable<UiColor>(UiUpsellPalette::class.java.classLoader)!!,
            parcel.readParcelable<UiColor>(UiUpsellPalette::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<UiUpsellPalette?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiUpsellPalette> = Creator()
    }
}
