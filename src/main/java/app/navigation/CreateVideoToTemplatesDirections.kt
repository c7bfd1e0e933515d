/*
 * Packages the navigation action action_fragment_create_video_to_fragment_templates with an
 * optional deepLinkDestination argument. The navigation controller reads actionId and arguments;
 * equals and hashCode compare only that one destination, so two directions with equal destinations
 * are interchangeable.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.Serializable

class CreateVideoToTemplatesDirections(
    val deepLinkDestination: DeepLinkDestination? = null,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_fragment_create_video_to_fragment_templates

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type check picks Parcelable or Serializable storage under the key
            // deep_link_destination. A null destination is still stored as null, and if the type
            // is neither, the key is left out instead of throwing.
            if (Parcelable::class.java.isAssignableFrom(DeepLinkDestination::class.java)) {
                result.putParcelable("deep_link_destination", this.deepLinkDestination as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(DeepLinkDestination::class.java)) {
                result.putSerializable("deep_link_destination", this.deepLinkDestination as Serializable?)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateVideoToTemplatesDirections) return false
        if (deepLinkDestination != other.deepLinkDestination) return false

        return true
    }

    override fun hashCode(): Int {
        return deepLinkDestination?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ActionFragmentCreateVideoToFragmentTemplates(deepLinkDestination=$deepLinkDestination)"
    }
}
