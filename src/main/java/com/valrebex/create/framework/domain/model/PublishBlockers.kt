/*
 * Writes the Facebook and YouTube blocker lists to a Parcel by hand and reads them back. Each
 * nullable list is written as a presence flag, 0 for null and 1 otherwise. A present list then
 * gets its size and the name of each constant. createFromParcel reads the same layout, Facebook
 * first and then YouTube. An empty list stays distinct from null because it writes flag 1 with
 * count 0.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class tying blocker reasons to publish locations
 */
data class PublishBlockers(
    val facebook: List<PublishBlocker>?,
    val youtube: List<PublishBlocker>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishBlockers> =
            object : Parcelable.Creator<PublishBlockers> {
                override fun createFromParcel(parcel: Parcel): PublishBlockers {
                    // Flag 0 means the list was null. Any other flag means a count and that many
                    // constant names follow.
                    val fb = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val count = parcel.readInt()
                        ArrayList<PublishBlocker>(count).apply {
                            repeat(count) {
                                // valueOf throws IllegalArgumentException for a name that is not a
                                // PublishBlocker constant, and the !! throws on a null string.
                                add(PublishBlocker.valueOf(parcel.readString()!!))
                            }
                        }
                    }
                    val yt = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val count = parcel.readInt()
                        ArrayList<PublishBlocker>(count).apply {
                            repeat(count) {
                                add(PublishBlocker.valueOf(parcel.readString()!!))
                            }
                        }
                    }
                    return PublishBlockers(fb, yt)
                }

                override fun newArray(size: Int): Array<PublishBlockers?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This must mirror createFromParcel. For a Facebook list of [SIZE, DURATION] it writes 1, 2,
     * "SIZE", "DURATION". For a null list it writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (facebook == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(facebook.size)
            facebook.forEach {
                parcel.writeString(it.name)
            }
        }

        if (youtube == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(youtube.size)
            youtube.forEach {
                parcel.writeString(it.name)
            }
        }
    }
}
