/*
 * A parcelable grade shown on the score screen: an optional score, the action it triggers, and its
 * texts. Fields are written and read back in the same fixed order.
 */
package feedback.rating

import android.os.Parcel
import android.os.Parcelable

data class VideoGradeScreenResource(
        val score: IntValued?,
        val action: SurveyStep,
        val title: String,
        val subtitle: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The score goes through Java serialization, so each IntValued value passed here must be
        // serializable.
        parcel.writeSerializable(score)
        // The action is stored by enum name and restored with valueOf, so renaming a SurveyStep
        // constant breaks reading older parcels.
        parcel.writeString(action.name)
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    class GradeResourceCreator : Parcelable.Creator<VideoGradeScreenResource> {
        override fun createFromParcel(parcel: Parcel): VideoGradeScreenResource {
            // Read order must match writeToParcel exactly; the texts are read with !! because they
            // were written non-null.
            return VideoGradeScreenResource(parcel.readSerializable() as IntValued?,
                    SurveyStep.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoGradeScreenResource>(size)

    }

    companion object {
        @JvmField
        val CREATOR = GradeResourceCreator()
    }
}
