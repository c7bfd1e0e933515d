/*
 * Carries the user's input for a Facebook publish and writes it into a Parcel field by field.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in exactly that order, so the two must always change together. The optional page and category
 * each start with a 0/1 presence int, and distributions start with their count.
 */
package com.valrebex.domain.model.publish

import android.os.Parcel
import android.os.Parcelable
import com.valrebex.domain.model.ConnectedAppCategory
import com.valrebex.domain.model.ConnectedAppPage

/**
 * Class encapsulating data the user provides for a Facebook publish.
 */
data class FacebookPublishData(
    val title: String = "",
    val description: String = "",
    val page: ConnectedAppPage? = null,
    val category: ConnectedAppCategory? = null,
    val distributions: List<FacebookDistribution> = listOf()
) : PublishData() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // A 0 marker alone stands for null, while 1 means the page's own parcel data follows.
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            page.writeToParcel(parcel, flags)
        }
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        // The count comes first so the reader knows how many names to read; for example, two
        // entries write 2, then two names.
        parcel.writeInt(distributions.size)
        for (distribution in distributions) {
            parcel.writeString(distribution.name)
        }
    }

    class Creator : Parcelable.Creator<FacebookPublishData> {
        override fun createFromParcel(parcel: Parcel): FacebookPublishData {
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            // Reads the presence int written for the page; 0 gives null and reads no page data.
            val page = if (parcel.readInt() == 0) null else ConnectedAppPage.CREATOR.createFromParcel(parcel)
            val category = if (parcel.readInt() == 0) null else ConnectedAppCategory.CREATOR.createFromParcel(parcel)
            val distributionCount = parcel.readInt()
            val distributions = ArrayList<FacebookDistribution>(distributionCount)
            for (i in 0 until distributionCount) {
                // valueOf throws IllegalArgumentException if a stored name matches no current
                // constant.
                distributions.add(FacebookDistribution.valueOf(parcel.readString()!!))
            }
            return FacebookPublishData(title, description, page, category, distributions)
        }

        override fun newArray(size: Int): Array<FacebookPublishData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FacebookPublishData> = Creator()
    }
}
