/*
 * Applies a newly chosen privacy: the view model's video is replaced by a copy carrying that
 * privacy, and then the video manager refreshes privacies for that video.
 */
package app.video.callbacks

import com.valrebex.create.framework.domain.model.Privacy
import app.pts.main.VideoPrivacyViewModel

internal class PrivacyUpdateHandler(private val viewModel: VideoPrivacyViewModel) : (Privacy) -> Unit {

    override fun invoke(privacy: Privacy) {
        viewModel.videoLiveData.value = viewModel.getVideo().copy(privacy = privacy)
        viewModel.videoManagerLazy.value.refreshPrivacies(viewModel.getVideo(), true)
    }
}
