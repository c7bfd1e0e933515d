package app.video.callbacks

import app.download.DownloadResult
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import download.DownloadAction
import download.DownloadController

internal class VideoItemShareHandler(private val fragment: VideoItemFragment) : (DownloadResult?) -> Unit {
    override fun invoke(result: DownloadResult?) {
        // Null results are ignored. The third argument is true for every action except SHARE, so
        // sharing is handled differently by the controller.
        result?.let {
            DownloadController.handle(
                fragment,
                it,
                it.request.action != DownloadAction.SHARE,
                progressHandlerOneArg(fragment),
                VideoItemDismissDialog(fragment),
                VideoItemShareResultHandler(fragment)
            )
        }
    }
}
