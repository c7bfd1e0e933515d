/*
 * Carries the identifiers and display data of one preview item between Android components through
 * hand-written Parcelable support. writeToParcel emits the fields in a fixed order and
 * Creator.createFromParcel reads them back in that same order, so adding, removing or reordering a
 * field means changing both sides together.
 */
package com.beldarex.presentation.ui.preview

import android.os.Parcel
import android.os.Parcelable
import com.beldarex.domain.model.storyboard.Ratio

data class PreviewParams(
    val vsid: String,
    val hash: String = "",
    val uhash: String = "",
    var title: String = "",
    val thumb: String = "",
    val url: String = "",
    val ratio: Ratio = Ratio.LANDSCAPE,
    val hasWatermark: Boolean = false,
    var rate: Int? = null,
    val status: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vsid)
        dest.writeString(hash)
        dest.writeString(uhash)
        dest.writeString(title)
        dest.writeString(thumb)
        dest.writeString(url)
        // The enum is stored by name and read back with Ratio.valueOf, which throws if the name
        // has no matching constant.
        dest.writeString(ratio.name)
        dest.writeInt(if (hasWatermark) 1 else 0)
        // Nullable rate: a presence flag, followed by the value when present
        val rate = rate
        // For example, rate 4 writes the ints 1 then 4, and null writes only 0; the reader takes a
        // second int only after a non-zero flag.
        if (rate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rate)
        }
        dest.writeString(status)
    }

    class Creator : Parcelable.Creator<PreviewParams> {
        override fun createFromParcel(parcel: Parcel): PreviewParams {
            // Reads each slot in writeToParcel's order; the non-null assertions throw on a null
            // string, and only status may come back null.
            return PreviewParams(
                vsid = parcel.readString()!!,
                hash = parcel.readString()!!,
                uhash = parcel.readString()!!,
                title = parcel.readString()!!,
                thumb = parcel.readString()!!,
                url = parcel.readString()!!,
                ratio = Ratio.valueOf(parcel.readString()!!),
                hasWatermark = parcel.readInt() != 0,
                rate = if (parcel.readInt() == 0) null else parcel.readInt(),
                status = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PreviewParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewParams> = Creator()
    }
}
