/*
 * Makes the privacy item Parcelable by hand. Each enum is written as its name string and the label
 * as a Serializable. The creator reads these back in the same order, so the write and read
 * sequences must stay aligned. An unknown enum name makes `valueOf` throw, and a null string fails
 * the `!!` checks.
 */
package privacy

import android.os.Parcel
import android.os.Parcelable
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.Privacy

internal data class UiPrivacyItem(
    val privacy: Privacy,
    val privacyResources: VideoPrivacy,
    val state: LockState,
    val label: Label?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.run {
            writeString(privacy.name)
            writeString(privacyResources.name)
            writeString(state.name)
            // The label may be null; `readSerializable` then returns null, which the nullable cast
            // accepts.
            writeSerializable(label)
        }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UiPrivacyItem> = PrivacyItemCreator()
    }

    class PrivacyItemCreator : Parcelable.Creator<UiPrivacyItem> {

        override fun createFromParcel(source: Parcel) =
            UiPrivacyItem(
                Privacy.valueOf(source.readString()!!),
                VideoPrivacy.valueOf(source.readString()!!),
                LockState.valueOf(source.readString()!!),
                source.readSerializable() as Label?
            )

        override fun newArray(size: Int) = arrayOfNulls<UiPrivacyItem?>(size)
    }
}
