/*
 * Implements the shared template interface as a Parcelable data class, so templates can be passed
 * between Android components. writeToParcel and createFromParcel must keep the same field order,
 * with the tier written last by its own writer and read back by its CREATOR.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.beldarex.engagement.domain.model.templates.Orientation
import com.beldarex.engagement.domain.model.templates.Template as BaseTemplate

data class Template(
    override val vitid: String,
    override val name: String,
    override val thumbnail: String,
    override val directUrl: String,
    override val videoUrl: String,
    override val orientation: Orientation,
    override val tags: List<String>,
    override val videoId: String?,
    override val tier: Tier
) : BaseTemplate, Parcelable {

    companion object CREATOR : Parcelable.Creator<Template> {
        /**
         * Non-null strings use !!, so a parcel holding null in those slots throws; only videoId
         * may be null.
         */
        override fun createFromParcel(parcel: Parcel): Template = Template(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            Orientation.valueOf(parcel.readString()!!),
            parcel.createStringArrayList()!!,
            parcel.readString(),
            Tier.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Template?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vitid)
        parcel.writeString(name)
        parcel.writeString(thumbnail)
        parcel.writeString(directUrl)
        parcel.writeString(videoUrl)
        // Orientation is stored by enum name and rebuilt with valueOf, which throws on an unknown
        // name.
        parcel.writeString(orientation.name)
        parcel.writeStringList(tags)
        parcel.writeString(videoId)
        tier.writeToParcel(parcel, flags)
    }
}
