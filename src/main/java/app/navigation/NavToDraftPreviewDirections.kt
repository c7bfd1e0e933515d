/*
 * Packages the action_nav_to_draft_preview navigation action with two required arguments, a Video
 * and a DraftPreviewMode. arguments builds a fresh Bundle on each read, storing each value as
 * Parcelable or Serializable according to its declared type. equals and hashCode use both values,
 * so directions with equal values compare equal.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.DraftPreviewMode
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.Serializable

class NavToDraftPreviewDirections(
    val video: Video,
    val previewMode: DraftPreviewMode,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_nav_to_draft_preview

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The checks run on the declared class, not on the value, so the same branch is taken
            // on every call for a given Video type. Enums implement Serializable, which is why the
            // error message mentions Enum.
            if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                result.putParcelable("video", this.video as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
                result.putSerializable("video", this.video as Serializable)
            } else {
                throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(DraftPreviewMode::class.java)) {
                result.putParcelable("previewMode", this.previewMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DraftPreviewMode::class.java)) {
                result.putSerializable("previewMode", this.previewMode as Serializable)
            } else {
                throw UnsupportedOperationException(DraftPreviewMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavToDraftPreviewDirections) return false
        if (video != other.video) return false
        if (previewMode != other.previewMode) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes with the usual 31 multiplier, over the same fields that equals
        // compares.
        var result = video.hashCode()
        result = 31 * result + previewMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNavToDraftPreview(video=$video, previewMode=$previewMode)"
    }
}
