/*
 * Tells the paging list's DiffUtil which rows are the same entry and whether their content
 * changed.
 */
package videolist

import androidx.recyclerview.widget.DiffUtil
import app.video.ui.FullscreenState
import app.video.ui.VideoUiState
import app.video.ui.VideoListItem

/**
 * @see [VideoListAdapter]
 * differ to perform the efficient diffing of lists
 */
class VideoItemDiffCallback : DiffUtil.ItemCallback<VideoListItem>() {
    override fun areContentsTheSame(oldItem: VideoListItem, newItem: VideoListItem): Boolean {
        if (oldItem is VideoUiState && newItem is VideoUiState) {
            return oldItem.uiVideo == newItem.uiVideo
        }
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: VideoListItem, newItem: VideoListItem): Boolean {
        return if (oldItem is VideoUiState && newItem is VideoUiState) {
            // Videos are the same entry when their vsid matches; areContentsTheSame then compares
            // the whole uiVideo to decide on a rebind.
            oldItem.uiVideo.vsid == newItem.uiVideo.vsid
        } else if (oldItem is FullscreenState && newItem is FullscreenState) {
            // Only two FullscreenError items count as the same entry; any other pair of fullscreen
            // states is reported as different items.
            oldItem is FullscreenState.FullscreenError && newItem is FullscreenState.FullscreenError
        } else
            oldItem === newItem
    }

    override fun getChangePayload(oldItem: VideoListItem, newItem: VideoListItem): Any? = null
}
