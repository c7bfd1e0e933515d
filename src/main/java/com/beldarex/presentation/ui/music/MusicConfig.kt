/*
 * Holds the settings for the music flow and moves them across a Parcel. These are a style id, a
 * string resource for the action button, an optional track, a selection flag and an analytics flow
 * type. The private Parcel constructor reads the fields back in the same order that writeToParcel
 * writes them.
 */
package com.beldarex.presentation.ui.music

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel

data class MusicConfig(
    val styleId: Int,
    @StringRes val buttonTitle: Int = R.string.core_fragment_music_menu_item_create,
    val track: TrackUIModel? = null,
    val initialSelectionNeeded: Boolean = true,
    val analyticsFlowType: AnalyticsFlowType = AnalyticsFlowType.WIZARD
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicConfig> = object : Parcelable.Creator<MusicConfig> {
            override fun createFromParcel(source: Parcel) = MusicConfig(source)
            override fun newArray(size: Int): Array<MusicConfig?> = arrayOfNulls(size)
        }
    }

    /**
     * The reads must match writeToParcel exactly: two ints, the track, the flag stored as an int,
     * then the enum name. Swapping any two of them on either side puts values in the wrong fields.
     */
    private constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readParcelable<TrackUIModel>(MusicConfig::class.java.classLoader),
        source.readInt() != 0,
        AnalyticsFlowType.valueOf(source.readString() as String)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(styleId)
        dest.writeInt(buttonTitle)
        dest.writeParcelable(track, flags)
        dest.writeInt(if (initialSelectionNeeded) 1 else 0)
        dest.writeString(analyticsFlowType.name)
    }
}
