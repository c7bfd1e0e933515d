/*
 * Holds the content of an upsell screen and writes it to and reads it from an Android Parcel, so
 * it can be passed between components. The content covers its text, image or video, two products,
 * completion text, an optional banner, an optional toggle and a palette. `writeToParcel` and
 * `CREATOR.createFromParcel` must handle the fields in the same order, since a Parcel has no field
 * names. Each nullable nested object is preceded by an int flag that says whether it is present.
 */
package com.valrebex.create.framework.upsell.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class UiUpsellResource(
        val name: String?,
        val viewType: UpsellViewType,
        val imageUrl: String?,
        @DrawableRes val defaultImageRes: Int,
        val videoUrl: String?,
        val loopVideo: Boolean,
        val header: String,
        val body: String,
        val product: UiProduct,
        val secondProduct: UiProduct,
        val completeTitle: String,
        val completeMessage: String,
        val biId: String?,
        val blueBanner: BlueBanner?,
        val toggle: Toggle?,
        val upsellPalette: UiUpsellPalette
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the argument order in `createFromParcel` exactly, so any
     * added, removed or reordered field has to change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The enum is stored by its constant name and restored with `valueOf`, which throws if the
        // name matches no constant.
        parcel.writeString(viewType.name)
        parcel.writeString(imageUrl)
        parcel.writeInt(defaultImageRes)
        parcel.writeString(videoUrl)
        parcel.writeInt(if (loopVideo) 1 else 0)
        parcel.writeString(header)
        parcel.writeString(body)
        product.writeToParcel(parcel, flags)
        secondProduct.writeToParcel(parcel, flags)
        parcel.writeString(completeTitle)
        parcel.writeString(completeMessage)
        parcel.writeString(biId)
        // The 0/1 flag tells the reader whether banner data follows, because a null object writes
        // nothing of its own; the toggle below uses the same scheme.
        if (blueBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            blueBanner?.writeToParcel(parcel, flags)
        }
        if (toggle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            toggle?.writeToParcel(parcel, flags)
        }
        upsellPalette.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<UiUpsellResource> {
        override fun createFromParcel(parcel: Parcel): UiUpsellResource {
            return UiUpsellResource(
                    parcel.readString(),
                    UpsellViewType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    UiProduct.CREATOR.createFromParcel(parcel),
                    UiProduct.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else BlueBanner.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Toggle.CREATOR.createFromParcel(parcel),
                    UiUpsellPalette.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UiUpsellResource?> {
            return arrayOfNulls(size)
        }
    }

}
