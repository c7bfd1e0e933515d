/*
 * Progress callback that appends a UI state for the download's video, copied with DOWNLOADING
 * status, to a list of updated items owned by the caller.
 */
package app.videolist

import app.download.DownloadResult
import app.video.ui.VideoUiState
import com.valrebex.create.framework.domain.model.VideoStatusType
import com.valrebex.create.presentation.videolist.VideoListFragment

internal class DownloadStartedLambda(
    private val fragment: VideoListFragment,
    private val uiState: DownloadResult,
    private val items: MutableList<VideoUiState>,
) : (DownloadResult.ProgressResult) -> Unit {

    override fun invoke(progressResult: DownloadResult.ProgressResult) {
        // The copy changes only the status and leaves the captured video as it is; each call
        // appends a new entry.
        items.add(
            fragment.viewModel.toVideoState(
                uiState.request.video.copy(status = VideoStatusType.DOWNLOADING)
            )
        )
    }
}
