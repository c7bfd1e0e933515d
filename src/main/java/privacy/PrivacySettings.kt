/*
 * Makes the privacy settings Parcelable by hand. Each flag is written as an int, followed by an
 * item count and then each item's own fields. The creator reads them in that exact order and
 * rebuilds each item through `UiPrivacyItem.CREATOR`. For example, licensed music with two items
 * is written as 1, 0, 2, then the first item's fields, then the second's.
 */
package privacy

import android.os.Parcel
import android.os.Parcelable

internal data class UiPrivacy(
    val isMusicLicensed: Boolean,
    val isPrivateModeEnabled: Boolean,
    val items: List<UiPrivacyItem>,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.run {
            writeInt(if (isMusicLicensed) 1 else 0)
            writeInt(if (isPrivateModeEnabled) 1 else 0)
            writeInt(items.size)
            items.forEach { item -> item.writeToParcel(dest, flags) }
        }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UiPrivacy> = PrivacySettingsCreator()
    }

    class PrivacySettingsCreator : Parcelable.Creator<UiPrivacy> {

        override fun createFromParcel(source: Parcel): UiPrivacy {
            // Any nonzero int reads as true, matching the 1/0 written in writeToParcel.
            val isMusicLicensed = source.readInt() != 0
            val isPrivateModeEnabled = source.readInt() != 0
            // The count prefix tells the loop how many items follow; a count of zero gives an
            // empty list.
            val itemsSize = source.readInt()
            val items = mutableListOf<UiPrivacyItem>().apply {
                repeat(itemsSize) {
                    add(UiPrivacyItem.CREATOR.createFromParcel(source))
                }
            }

            return UiPrivacy(isMusicLicensed, isPrivateModeEnabled, items)
        }

        override fun newArray(size: Int) = arrayOfNulls<UiPrivacy?>(size)
    }
}
