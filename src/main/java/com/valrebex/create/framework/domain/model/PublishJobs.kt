/*
 * Groups a Facebook job, a YouTube job and a first publish date, and parcels them as one unit.
 * Each nullable job is written as a 0/1 flag, then that job's own fields when the flag is 1. The
 * date follows as a serializable, and createFromParcel reads in that same order.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PublishJobs(val facebook: PublishJob?, val youTube: PublishJob?, val firstPublishDate: Date?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PublishJobs> {
        override fun createFromParcel(parcel: Parcel): PublishJobs {
            return PublishJobs(
                if (parcel.readInt() == 0) null else PublishJob.createFromParcel(parcel),
                if (parcel.readInt() != 0) PublishJob.createFromParcel(parcel) else null,
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<PublishJobs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (facebook) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                facebook.writeToParcel(dest, flags)
            }
        }

        when (youTube) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                youTube.writeToParcel(dest, flags)
            }
        }

        dest.writeSerializable(firstPublishDate)
    }
}
