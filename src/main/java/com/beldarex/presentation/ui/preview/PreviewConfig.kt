/*
 * Carries preview settings as a Parcelable, written and read field by field in one fixed order.
 * Booleans travel as ints. The nullable Boolean is written as a presence int followed by its
 * value.
 */
package com.beldarex.presentation.ui.preview

import android.os.Parcel
import android.os.Parcelable

data class PreviewConfig(
    private val isFromEditor: Boolean,
    private val canConvertToStoryboard: Boolean,
    val vsid: String,
    val hash: String = "",
    val title: String = "",
    private val jobId: String? = null,
    private val showWatermarkBanner: Boolean? = null,
    private val location: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly, or every later
     * field is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(if (isFromEditor) 1 else 0)
            writeInt(if (canConvertToStoryboard) 1 else 0)
            writeString(vsid)
            writeString(hash)
            writeString(title)
            writeString(jobId)
            // Presence flag followed by the value for the nullable Boolean
            if (showWatermarkBanner == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (showWatermarkBanner) 1 else 0)
            }
            writeString(location)
        }
    }

    companion object CREATOR : Parcelable.Creator<PreviewConfig> {
        override fun createFromParcel(parcel: Parcel): PreviewConfig {
            // Reads in write order. For the watermark flag, a leading 0 means null and no second
            // int is read, so null is stored as 0, false as 1, 0 and true as 1, 1.
            return PreviewConfig(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PreviewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
