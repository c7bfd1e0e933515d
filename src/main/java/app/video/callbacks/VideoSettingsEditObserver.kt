package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment
import permissions.PermissionError
import permissions.PermissionHandler

internal class VideoSettingsEditObserver(private val fragment: VideoSettingsFragment) :
    (PermissionError?) -> Unit {

    override fun invoke(error: PermissionError?) {
        // A null error means there is nothing to handle. The cast throws if permissionHandler is
        // not a PermissionHandler.
        error?.let {
            (fragment.permissionHandler.value as PermissionHandler).handle(VideoSettingsPrivacyHandler(error))
        }
    }
}
