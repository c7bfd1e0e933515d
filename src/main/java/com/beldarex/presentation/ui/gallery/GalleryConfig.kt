/*
 * Holds the options a gallery screen is opened with and carries them across a Parcel by hand.
 * writeToParcel and the private Parcel constructor walk the fields in the same order: enums travel
 * as names, booleans as 0 or 1, the nullable screen list behind a presence flag, and shared items
 * as a count followed by each item's own parcel.
 */
package com.beldarex.presentation.ui.gallery

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import androidx.annotation.StringRes
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.repository.gallery.AssetStorageRepo.AssetType
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.creation.model.LocalGallerySharedItem

data class GalleryConfig(
    val requestCode: Int,
    val screens: List<GalleryScreen>? = null,
    @StringRes val buttonTitle: Int = R.string.core_done_button,
    @StringRes val title: Int = R.string.core_fragment_add_photos_and_videos_title,
    val isSingleChoiceMode: Boolean = false,
    val closeImmediatelyAfterSingleSelection:Boolean = false,
    val assetType: AssetType = AssetType.ANY,
    val forLogo: Boolean = false,
    val vsid: String? = null,
    val analyticsFlowType: AnalyticsFlowType = AnalyticsFlowType.WIZARD,
    val flow: GalleryFlow = GalleryFlow.REGULAR,
    val sharedMediaIdList: List<LocalGallerySharedItem> = arrayListOf()
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added or moved on one
     * side must change on the other, or every later read shifts.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<GalleryScreen>().apply {
            repeat(parcel.readInt()) {
                // valueOf throws if a stored name matches no constant, and the !! throws on a null
                // string.
                add(GalleryScreen.valueOf(parcel.readString()!!))
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        AssetType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readString(),
        AnalyticsFlowType.valueOf(parcel.readString()!!),
        GalleryFlow.valueOf(parcel.readString()!!),
        ArrayList<LocalGallerySharedItem>().apply {
            repeat(parcel.readInt()) {
                // Each item is rebuilt by its own Parcelable creator, matching the per-item
                // writeToParcel call below.
                add(parcelableCreator<LocalGallerySharedItem>().createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(requestCode)
        if (screens == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(screens.size)
            screens.forEach {
                parcel.writeString(it.name)
            }
        }
        parcel.writeInt(buttonTitle)
        parcel.writeInt(title)
        parcel.writeInt(if (isSingleChoiceMode) 1 else 0)
        parcel.writeInt(if (closeImmediatelyAfterSingleSelection) 1 else 0)
        parcel.writeString(assetType.name)
        parcel.writeInt(if (forLogo) 1 else 0)
        parcel.writeString(vsid)
        parcel.writeString(analyticsFlowType.name)
        parcel.writeString(flow.name)
        // The count goes first so the reader knows how many item parcels follow; an empty list
        // writes just 0.
        parcel.writeInt(sharedMediaIdList.size)
        sharedMediaIdList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalleryConfig> {
        override fun createFromParcel(parcel: Parcel): GalleryConfig {
            return GalleryConfig(parcel)
        }

        override fun newArray(size: Int): Array<GalleryConfig?> {
            return arrayOfNulls(size)
        }
    }
}
