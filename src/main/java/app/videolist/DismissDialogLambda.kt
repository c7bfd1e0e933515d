/*
 * Failure callback used for share downloads; it closes the fragment's progress dialog and does
 * nothing else.
 */
package app.videolist

import app.download.DownloadResult
import com.valrebex.create.presentation.videolist.VideoListFragment

/** Dismisses the progress dialog on [DownloadResult.FailureResult]. */
internal class DismissDialogLambda(
    private val fragment: VideoListFragment
) : (DownloadResult.FailureResult) -> Unit {

    override fun invoke(failureResult: DownloadResult.FailureResult) {
        // The null check skips dismissal when the fragment holds no dialog.
        fragment.progressDialog?.dismiss()
    }
}
