/*
 * On each clicked saved video, clears the fragment's selection, sends a ClickToViewSavedVideo
 * event, then starts VideoItemActivity for the video's vsid with the MY_VIDEOS origin.
 */
package app.videolist

import androidx.lifecycle.Observer
import app.video.minTierAccountType
import com.valrebex.create.event.model.ClickToViewSavedVideo
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.presentation.videolist.VideoListFragment

/**
 * Opens a clicked saved video in [VideoItemActivity].
 */
internal class SavedVideoClickObserver(
    private val fragment: VideoListFragment
) : Observer<Video> {

    override fun onChanged(video: Video) {
        fragment.resetSelection()
        // isInstantPlayback is true while the video is transcoding; videoTier is the video's
        // minTierAccountType.
        fragment.eventSender.send(
            ClickToViewSavedVideo(
                isInstantPlayback = video.isTranscoding(),
                videoTier = video.minTierAccountType
            )
        )
        VideoItemActivity.Launcher.start(
            fragment.requireActivity(),
            video.vsid,
            VideoItemActivity.Origin.MY_VIDEOS
        )
    }
}
