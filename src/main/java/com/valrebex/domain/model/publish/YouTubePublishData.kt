/*
 * Carries the user's input for a YouTube publish and writes it into a Parcel by hand. Creator
 * reads the title, description, tags, privacy name and optional category in the same order that
 * writeToParcel wrote them.
 */
package com.valrebex.domain.model.publish

import android.os.Parcel
import android.os.Parcelable
import com.valrebex.domain.model.ConnectedAppCategory

/**
 * Class encapsulating data the user provides for a YouTube publish.
 */
data class YouTubePublishData(
    val title: String = "",
    val description: String = "",
    val tags: List<String> = listOf(),
    val privacy: YouTubePrivacy = YouTubePrivacy.PUBLIC,
    val category: ConnectedAppCategory? = null
) : PublishData() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeStringList(tags)
        parcel.writeString(privacy.name)
        // Presence marker: 0 means no category follows, and 1 means its parcel data comes next.
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<YouTubePublishData> {
        override fun createFromParcel(parcel: Parcel): YouTubePublishData {
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            val tags = parcel.createStringArrayList()!!
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            val privacy = YouTubePrivacy.valueOf(parcel.readString()!!)
            val category = if (parcel.readInt() == 0) null else ConnectedAppCategory.CREATOR.createFromParcel(parcel)
            return YouTubePublishData(title, description, tags, privacy, category)
        }

        override fun newArray(size: Int): Array<YouTubePublishData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YouTubePublishData> = Creator()
    }
}
