/*
 * Reacts to the outcome of the download permission request. A denial only closes the fragment. A
 * grant sends the click analytics event, hands the chosen file to the fragment's target fragment
 * and then closes the fragment.
 */
package app.presentation.dialogs

import com.beldarex.common.manager.PermissionsManager
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.DownloadVideoDialogFragment

public class DownloadPermissionListener(
    public val fragment: DownloadVideoDialogFragment,
    public val file: DownloadVideoFile
) : PermissionsManager.PermissionListener {
    override fun onPermissionsDenied() {
        fragment.dismissWithoutReport()
    }

    override fun onPermissionsGranted() {
        with(file) {
            fragment.apply {
                val analyticsOrigin: AnalyticsOrigin = origin.value
                val vid: Video = video.value
                BigPictureEventSender.sendClickToDownloadVideo(analyticsOrigin, vid, displayMode.analyticsValue)
                // The target fragment must implement ResolutionListener, or this cast throws
                // ClassCastException before the dialog is dismissed.
                val listener = targetFragment as DownloadVideoDialogFragment.ResolutionListener
                val action = requestAction.value
                listener.onResolutionSelected(analyticsOrigin, file, vid, action, displayMode)
                // Dismissal comes last, after the listener has received the selection.
                fragment.dismissWithoutReport()
            }
        }
    }
}
