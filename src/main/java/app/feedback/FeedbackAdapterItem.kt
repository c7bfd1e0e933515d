/*
 * Carries one feedback choice (its id, text, checked flag and custom-feedback flag) and lets
 * Android pass it through a Parcel. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, with each Boolean stored as an Int.
 */
package app.feedback

import android.os.Parcel
import android.os.Parcelable

data class FeedbackAdapterItem(
    val id: String? = null,
    val text: String? = null,
    var isChecked: Boolean = false,
    val isCustomFeedback: Boolean = false,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(text)
        out.writeInt(if (isChecked) 1 else 0)
        out.writeInt(if (isCustomFeedback) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FeedbackAdapterItem> {

        override fun createFromParcel(parcel: Parcel): FeedbackAdapterItem {
            // Any nonzero Int reads back as true, so the 1 or 0 written by writeToParcel
            // round-trips.
            return FeedbackAdapterItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<FeedbackAdapterItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackAdapterItem> = Creator()
    }
}
