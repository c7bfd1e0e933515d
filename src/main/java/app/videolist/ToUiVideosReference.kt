/*
 * Function object that maps videos to UI states, in order, through the view model's toVideoState.
 */
package app.videolist

import app.video.ui.VideoUiState
import com.valrebex.create.framework.domain.model.Video

internal class ToUiVideosReference(
    private val receiver: VideoListViewModel,
) : (List<Video>) -> List<VideoUiState> {

    override fun invoke(videos: List<Video>): List<VideoUiState> =
        videos.map { video -> receiver.toVideoState(video) }
}
