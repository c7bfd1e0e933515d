/*
 * A title plus an ordered list of clips, parcelled by hand. The title is written first, then the
 * clip count, then each clip. CREATOR reads them back in that same order.
 */
package com.valrebex.create.capture.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import transcript.model.TranscriptClip

@Keep
data class TranscriptVideo(
    val title: String,
    val clips: List<TranscriptClip>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The count is written ahead of the clips so the reader knows how many to read; both
        // methods must keep the same order.
        parcel.writeInt(clips.size)
        clips.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TranscriptVideo> {
        override fun createFromParcel(parcel: Parcel): TranscriptVideo {
            val title = parcel.readString()!!
            val size = parcel.readInt()
            val clips = ArrayList<TranscriptClip>(size)
            // 1..size runs size times, so for zero clips the range is empty and nothing more is
            // read.
            for (i in 1..size) {
                clips.add(parcelableCreator<TranscriptClip>().createFromParcel(parcel))
            }
            return TranscriptVideo(title, clips)
        }

        override fun newArray(size: Int): Array<TranscriptVideo?> {
            return arrayOfNulls(size)
        }
    }
}
