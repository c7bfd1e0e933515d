/*
 * Carries one publish job's status, post link and view count through an Android Parcel, writing
 * fields in the order createFromParcel reads them back.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PublishJob(val status: PublishJobStatus, val postUrl: String?, val viewCount: Long?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PublishJob> {
        override fun createFromParcel(parcel: Parcel): PublishJob {
            // Status travels as its enum name, so a null or unrecognized name throws here.
            return PublishJob(
                PublishJobStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PublishJob?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status.name)
        parcel.writeString(postUrl)
        // A 0/1 flag precedes the long so the reader knows whether to read one; null writes only
        // flag 0.
        when (viewCount) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(viewCount)
            }
        }
    }
}
