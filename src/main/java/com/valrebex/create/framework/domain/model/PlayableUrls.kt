/*
 * Holds downloadable video files and optional HLS and DASH stream URLs. They are written to a
 * Parcel as a count-prefixed list of files followed by the two strings, and createFromParcel reads
 * them back in that order.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PlayableUrls(
    val files: List<DownloadVideoFile>,
    val hls: String?,
    val dash: String?
) : Parcelable {

    /**
     * The count goes first so createFromParcel knows how many DownloadVideoFile entries to read
     * before it reaches the hls and dash strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(files.size)
        files.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeString(hls)
        parcel.writeString(dash)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayableUrls> {
            override fun createFromParcel(parcel: Parcel): PlayableUrls {
                // A stored count of 0 gives an empty list, and the reader then moves straight on
                // to the strings.
                val files = (0 until parcel.readInt()).map {
                    // Each entry is rebuilt by the Parcelize creator for DownloadVideoFile, which
                    // reads exactly what that file's writeToParcel wrote.
                    parcelableCreator<DownloadVideoFile>().createFromParcel(parcel)
                }
                val hls = parcel.readString()
                val dash = parcel.readString()

                return PlayableUrls(files, hls, dash)
            }

            override fun newArray(size: Int): Array<PlayableUrls?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
