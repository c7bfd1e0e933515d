/*
 * Progress callback for share downloads that feeds each reported progress into the fragment's
 * dialog, if there is one.
 */
package app.videolist

import app.download.DownloadResult
import com.valrebex.create.presentation.videolist.VideoListFragment

/** Updates the progress dialog with [DownloadResult.ProgressResult]. */
internal class ProgressUpdateLambda(
    private val fragment: VideoListFragment
) : (DownloadResult.ProgressResult) -> Unit {

    override fun invoke(progressResult: DownloadResult.ProgressResult) {
        val dialog = fragment.progressDialog
        if (dialog != null) {
            val progress = progressResult.progress
            // Stores the value on the dialog and animates its bar, if the dialog has one.
            dialog.animatedProgress = progress
            dialog.progressBar?.setProgressAnimated(progress)
        }
    }
}
