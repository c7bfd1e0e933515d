/*
 * Callback that passes the view model's current video value and the pending-permission flag to the
 * fragment's updateSavedPrivacy.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import app.pts.main.PtsMainViewModel

internal class VideoItemStateUpdater(
    private val fragment: VideoItemFragment,
    private val viewModel: PtsMainViewModel
) : (Boolean) -> Unit {
    override fun invoke(pendingPermission: Boolean) {
        fragment.updateSavedPrivacy(viewModel.video.value, pendingPermission)
    }
}
