/*
 * Carries a video's identifiers, media string list and optional title across Android components
 * through hand-written Parcel code, where writeToParcel and createFromParcel must handle the four
 * fields in the same order.
 */
package com.valrebex.create.presentation.video.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideosToUpload(
    val vsid: String,
    val storyboardId: String,
    val mediaList: List<String>,
    val title: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vsid)
        parcel.writeString(storyboardId)
        // Written as a list, which is why createStringArrayList reads it back.
        parcel.writeStringList(mediaList)
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideosToUpload> = object : Parcelable.Creator<VideosToUpload> {
            override fun createFromParcel(parcel: Parcel): VideosToUpload {
                // The not-null assertions throw if the first three fields come back null; only
                // title may be null.
                return VideosToUpload(
                    vsid = parcel.readString()!!,
                    storyboardId = parcel.readString()!!,
                    mediaList = parcel.createStringArrayList()!!,
                    title = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VideosToUpload?> = arrayOfNulls(size)
        }
    }
}
