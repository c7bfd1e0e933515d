/*
 * A parcelable score screen model: a layout, an ordered list of grades and an optional fallback
 * grade. Each grade is written inline through its own writeToParcel and read back with its
 * CREATOR, so both sides must follow the same sequence.
 */
package feedback.rating

import android.os.Parcel
import android.os.Parcelable

data class VideoScoreScreenResource(
        val layout: ScoreLayout,
        val grades: List<VideoGradeScreenResource>,
        val fallback: VideoGradeScreenResource?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(layout.name)
        // A count prefix lets the reader know how many grades follow; for an empty list, only 0 is
        // written.
        parcel.writeInt(grades.size)
        grades.forEach { it.writeToParcel(parcel, flags) }
        // A 0 or 1 marker records whether a fallback follows, since a nullable object cannot be
        // written inline directly.
        if (fallback == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fallback.writeToParcel(parcel, flags)
        }
    }

    class ScoreResourceCreator : Parcelable.Creator<VideoScoreScreenResource> {
        override fun createFromParcel(parcel: Parcel): VideoScoreScreenResource {
            // Arguments are evaluated left to right, which matches the write order of layout,
            // count, grades, marker and fallback.
            return VideoScoreScreenResource(
                    ScoreLayout.valueOf(parcel.readString()!!),
                    arrayListOf<VideoGradeScreenResource>().apply {
                        // The count is read once, when the range is built, and then exactly that
                        // many grades are read.
                        for (i in 0 until parcel.readInt()) {
                            add(VideoGradeScreenResource.CREATOR.createFromParcel(parcel))
                        }
                    }.toList(),

                    if (parcel.readInt() == 0) null else
                        VideoGradeScreenResource.CREATOR.createFromParcel(parcel)

            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoScoreScreenResource>(size)

    }

    companion object {
        @JvmField
        val CREATOR = ScoreResourceCreator()
    }
}
