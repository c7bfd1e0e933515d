/*
 * Describes a product with its labels, optional price, trial flag and display fields, and carries
 * it through an Android Parcel. A Parcel stores no field names, so writeToParcel and
 * createFromParcel must handle the ten fields in exactly the same order.
 */
package com.valrebex.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LabelledProduct(
        val packageType: String,
        val productId: String,
        val title: String,
        val packageDuration: String?,
        val label: List<String>,
        var price: Double?,
        val hasTrial: Boolean,
        var priceText: String? = null,
        var currency: String? = null,
        val vimeoAccountEligibility: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(packageType)
        writeString(productId)
        writeString(title)
        writeString(packageDuration)
        writeStringList(label)
        // A nullable Double is written as a flag, 1 or 0, and the value follows only when the flag
        // is 1.
        price.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(it)
            }
        }
        // The Boolean is stored as an int, 1 for true and 0 for false.
        writeInt((if (hasTrial) 1 else 0))
        writeString(priceText)
        writeString(currency)
        writeString(vimeoAccountEligibility)
    }

    class Creator : Parcelable.Creator<LabelledProduct> {
        /**
         * The first three strings and the label list are asserted non-null, so a parcel with null
         * in those places throws.
         */
        override fun createFromParcel(parcel: Parcel): LabelledProduct = LabelledProduct(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readInt().let {
                    // Reads the flag written for price; a 0 means no Double follows, so none is
                    // read.
                    if (it == 0) null else parcel.readDouble()
                },
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<LabelledProduct?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelledProduct> = Creator()
    }
}
