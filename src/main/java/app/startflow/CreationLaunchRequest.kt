/*
 * Parcelable description of how the start flow was asked to begin, from an empty request to
 * copying a template or editing an existing video.
 */
package app.startflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CreationLaunchRequest : Parcelable {
    @Parcelize
    object EmptyRequest : CreationLaunchRequest()

    @Parcelize
    object CreateNew : CreationLaunchRequest()

    @Parcelize
    data class DuplicateTemplate(val templateId: String) : CreationLaunchRequest()

    /**
     * When a session id exists, this case starts the flow directly and skips the login check in
     * loginStart.
     */
    @Parcelize
    data class EditExistingVideo(
        val vsid: String,
        val canConvertToStoryboard: Boolean = false,
        val checkLocalFirst: Boolean = false,
        val storyboardId: String? = null
    ) : CreationLaunchRequest()
}
