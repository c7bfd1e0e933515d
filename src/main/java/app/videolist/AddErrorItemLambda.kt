/*
 * Success callback that appends a UI state for the download's video, with its status unchanged, to
 * a list of updated items owned by the caller.
 */
package app.videolist

import app.download.DownloadResult
import app.video.ui.VideoUiState
import com.valrebex.create.presentation.videolist.VideoListFragment

internal class AddErrorItemLambda(
    private val fragment: VideoListFragment,
    private val uiState: DownloadResult,
    private val items: MutableList<VideoUiState>,
) : (DownloadResult.SuccessResult) -> Unit {

    override fun invoke(successResult: DownloadResult.SuccessResult) {
        // Reads the video from the captured result, not from the argument.
        items.add(fragment.viewModel.toVideoState(uiState.request.video))
    }
}
