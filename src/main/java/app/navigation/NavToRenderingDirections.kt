/*
 * Packages the action_nav_to_rendering navigation action with a vsid string, an optional
 * VideosToUpload and a DraftPreviewMode. Each read of arguments builds a new Bundle keyed by vsid,
 * videosToUpload and previewMode. equals and hashCode use all three values.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valrebex.create.presentation.video.DraftPreviewMode
import com.valrebex.create.presentation.video.model.VideosToUpload
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.Serializable

class NavToRenderingDirections(
    val vsid: String,
    val videosToUpload: VideosToUpload?,
    val previewMode: DraftPreviewMode,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_nav_to_rendering

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Strings go straight into the Bundle, so vsid needs no type check.
            result.putString("vsid", this.vsid)
            // A null videosToUpload is still written under its key, as a null Parcelable or
            // Serializable. The exception is thrown only when the declared class is neither,
            // whatever the value.
            if (Parcelable::class.java.isAssignableFrom(VideosToUpload::class.java)) {
                result.putParcelable("videosToUpload", this.videosToUpload as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(VideosToUpload::class.java)) {
                result.putSerializable("videosToUpload", this.videosToUpload as Serializable?)
            } else {
                throw UnsupportedOperationException(VideosToUpload::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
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
        if (other !is NavToRenderingDirections) return false
        if (vsid != other.vsid) return false
        if (videosToUpload != other.videosToUpload) return false
        if (previewMode != other.previewMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = vsid.hashCode()
        // A null videosToUpload counts as 0. Directions that differ only by null versus a value
        // whose hash is 0 therefore share a hash, though equals still tells them apart.
        result = 31 * result + (videosToUpload?.hashCode() ?: 0)
        result = 31 * result + previewMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNavToRendering(vsid=$vsid, videosToUpload=$videosToUpload, previewMode=$previewMode)"
    }
}
