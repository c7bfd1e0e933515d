/*
 * Download-failure callback that dismisses the video item's progress dialog, if one exists, and
 * clears the reference so later callbacks find none.
 */
package app.video.callbacks

import app.download.DownloadResult
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

internal class VideoItemDismissDialog(private val fragment: VideoItemFragment) : (DownloadResult.FailureResult) -> Unit {
    override fun invoke(it: DownloadResult.FailureResult) {
        fragment.progressDialog?.dismiss()
        fragment.progressDialog = null
    }
}
