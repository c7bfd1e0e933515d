package app.video.callbacks

import app.pts.main.PtsMainViewModel
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

/** Shows each version of the video: its title, views, date and privacy. */
internal class VideoObserver(
    private val fragment: VideoItemFragment,
    private val viewModel: PtsMainViewModel,
) : (Video) -> Unit {
    override fun invoke(video: Video) {
        fragment.binding.textTitle.text = video.name
        fragment.updateSavedPrivacy(video, viewModel.isPlanLocked.value == true)
    }
}
