/*
 * Watches edit permission errors. A null error does nothing; a non-null one is written into the
 * playback tracker's permission data through VideoSettingsPrivacyHandler.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment
import permission.PermissionException

internal class VideoSettingsEditObserver(private val fragment: VideoSettingsFragment) :
    (PermissionException?) -> Unit {

    override fun invoke(error: PermissionException?) {
        error?.let {
            fragment.playbackTracker.updatePermissionData(VideoSettingsPrivacyHandler(error))
        }
    }
}
