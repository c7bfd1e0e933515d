/*
 * Handles each batch of download results. Export downloads collect updated video states through
 * three callbacks that share one list, while export shares drive the progress dialog and open the
 * finished file. Other request types are ignored. The collected states then replace adapter items
 * with the same vsid.
 */
package app.videolist

import androidx.lifecycle.Observer
import app.download.DownloadRequestType
import app.download.DownloadResult
import app.video.ui.VideoUiState
import com.valrebex.create.presentation.videolist.VideoListFragment

/** Download results observer. */
internal class VideoListObserver(
    private val fragment: VideoListFragment
) : Observer<List<DownloadResult>> {

    override fun onChanged(items: List<DownloadResult>) {
        val updateItems = mutableListOf<VideoUiState>()
        for (uiState in items) {
            when (uiState.request.type) {
                DownloadRequestType.EXPORT_DOWNLOAD -> fragment.handleResult(uiState, true,
                    DownloadStartedLambda(fragment, uiState, updateItems),
                    AddVideoItemLambda(fragment, uiState, updateItems),
                    AddErrorItemLambda(fragment, uiState, updateItems))
                DownloadRequestType.EXPORT_SHARE -> fragment.handleResult(uiState, false,
                    ProgressUpdateLambda(fragment),
                    DismissDialogLambda(fragment),
                    OpenDownloadedFileLambda(fragment))
                else -> {
                }
            }
        }

        if (updateItems.isNotEmpty()) {
            fragment.adapter.run {
                val getList = currentList

                // Replace the listed videos with their updated states
                val setList = getList.map {
                    // find returns the first match, so if one vsid got several states in a batch,
                    // the earliest one appended wins. Items with no match keep their current
                    // state.
                    updateItems.find { item ->
                        item.uiVideo.vsid == (it as? VideoUiState)?.uiVideo?.vsid
                    } ?: it
                }

                // A new list is submitted rather than editing currentList in place.
                submitList(setList)
            }
        }
    }
}
