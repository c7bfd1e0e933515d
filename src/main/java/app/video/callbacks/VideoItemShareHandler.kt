/*
 * Download observer for the video item screen that hands each result to handleResult with a
 * progress-bar updater, a failure callback that dismisses the dialog and a success callback that
 * may share the file.
 */
package app.video.callbacks

import app.download.DownloadResult
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import app.download.DownloadRequestType

internal class VideoItemShareHandler(private val fragment: VideoItemFragment) : (DownloadResult?) -> Unit {
    override fun invoke(result: DownloadResult?) {
        // A null result is ignored.
        result?.let {
            fragment.handleResult(
                it,
                it.request.type != DownloadRequestType.EXPORT_SHARE,
                { progress -> fragment.progressDialog?.progressBar?.setProgress(progress.progress) },
                VideoItemDismissDialog(fragment),
                VideoItemShareResultHandler(fragment)
            )
        }
    }
}
