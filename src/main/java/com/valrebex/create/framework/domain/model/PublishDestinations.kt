package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents publish relationship between video and social media.
 *
 * @param facebookPublished The status of video post published to Facebook.
 * @param youtubePublished The status of video post published to YouTube.
 */
data class PublishDestinations(val facebookPublished: Boolean, val youtubePublished: Boolean) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PublishDestinations> {
        override fun createFromParcel(parcel: Parcel): PublishDestinations {
            // Fields are read in the order writeToParcel writes them, each Boolean stored as an
            // Int where any non-zero value means true.
            return PublishDestinations(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PublishDestinations?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go out as 1 or 0 ints; keep this order in step with createFromParcel.
        parcel.writeInt(if (facebookPublished) 1 else 0)
        parcel.writeInt(if (youtubePublished) 1 else 0)
    }
}
