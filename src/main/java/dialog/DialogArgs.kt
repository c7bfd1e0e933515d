/*
 * Carries a dialog's title, message, three button labels and cancelable flag through a Parcel so
 * they survive being stored in a Bundle. writeToParcel writes the six values in a fixed order and
 * the nested creator reads them back in that same order, so the two must change together. Text
 * fields may be null, and the flag defaults to true.
 */
package dialog

import android.os.Parcel
import android.os.Parcelable

/**
 * An object containing all of the common dialog arguments.
 */
data class DialogArgs(
    val title: String? = null,
    val message: String? = null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null,
    val neutralButtonText: String? = null,
    val isCancelable: Boolean = true
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Keep this write order equal to the read order in createFromParcel, since Parcel values are
     * read back by position. The flag is written as 1 or 0 because only an int is stored.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(message)
        out.writeString(positiveButtonText)
        out.writeString(negativeButtonText)
        out.writeString(neutralButtonText)
        out.writeInt(if (isCancelable) 1 else 0)
    }

    companion object {

        @Suppress("unused") // Parcelable contract
        @JvmField
        val CREATOR: Parcelable.Creator<DialogArgs> = DialogArgsCreator()
    }

    class DialogArgsCreator : Parcelable.Creator<DialogArgs> {
        /**
         * Any nonzero int restores isCancelable as true, so a written 1 reads back true and 0
         * reads back false.
         */
        override fun createFromParcel(parcel: Parcel): DialogArgs = DialogArgs(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DialogArgs?> {
            return arrayOfNulls(size)
        }
    }
}
