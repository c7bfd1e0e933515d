/*
 * Observer that forwards each selected video to the fragment's selectVideo, with no filtering.
 */
package app.videolist

import androidx.lifecycle.Observer
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.videolist.VideoListFragment

internal class SelectedVideoObserver(
    private val fragment: VideoListFragment
) : Observer<Video> {

    override fun onChanged(video: Video) {
        fragment.selectVideo(video)
    }
}
