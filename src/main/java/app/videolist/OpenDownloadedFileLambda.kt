/*
 * Success callback for share downloads that closes the progress dialog, then opens the file path,
 * parsed as a Uri, through openVideoIntent.
 */
package app.videolist

import android.net.Uri
import app.download.DownloadResult
import app.util.openVideoIntent
import com.valrebex.create.presentation.videolist.VideoListFragment

/** Opens the downloaded file on [DownloadResult.SuccessResult]. */
internal class OpenDownloadedFileLambda(
    private val fragment: VideoListFragment
) : (DownloadResult.SuccessResult) -> Unit {

    override fun invoke(successResult: DownloadResult.SuccessResult) {
        fragment.progressDialog?.dismiss()
        // requireContext throws if the fragment is detached when the result arrives.
        fragment.requireContext().openVideoIntent(Uri.parse(successResult.filePath))
    }
}
