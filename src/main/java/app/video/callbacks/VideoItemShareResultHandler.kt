/*
 * Success callback for a finished download that always dismisses and clears the progress dialog,
 * then shares the file only when the request type is EXPORT_SHARE.
 */
package app.video.callbacks

import android.net.Uri
import app.download.DownloadResult
import app.share.shareVideo
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import app.download.DownloadRequestType

internal class VideoItemShareResultHandler(private val fragment: VideoItemFragment) : (DownloadResult.SuccessResult) -> Unit {
    override fun invoke(result: DownloadResult.SuccessResult) {
        fragment.progressDialog?.dismiss()
        fragment.progressDialog = null
        if (result.request.type == DownloadRequestType.EXPORT_SHARE) {
            val path = result.filePath
            shareVideo(fragment.requireContext(), Uri.parse(path))
        }
    }
}
