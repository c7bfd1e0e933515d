/*
 * Packages the action_nav_to_videoSettingsFragment navigation action with a required Video and an
 * AnalyticsOrigin, written under the keys video and origin. Directions with equal video and origin
 * are equal and have the same hash.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.Serializable

class NavToVideoSettingsDirections(
    val video: Video,
    val origin: AnalyticsOrigin,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_nav_to_videoSettingsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Each value is stored the way its declared type allows, with Parcelable checked
            // first, so the Parcelable branch wins when a type implements both.
            if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                result.putParcelable("video", this.video as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
                result.putSerializable("video", this.video as Serializable)
            } else {
                throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // If AnalyticsOrigin is an enum, it takes the Serializable branch, since enums
            // implement Serializable. A type with neither interface makes every read of arguments
            // throw.
            if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                result.putParcelable("origin", this.origin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                result.putSerializable("origin", this.origin as Serializable)
            } else {
                throw UnsupportedOperationException(AnalyticsOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavToVideoSettingsDirections) return false
        if (video != other.video) return false
        if (origin != other.origin) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-based mix as the other directions, over the two fields that equals
        // compares.
        var result = video.hashCode()
        result = 31 * result + origin.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNavToVideoSettingsFragment(video=$video, origin=$origin)"
    }
}
