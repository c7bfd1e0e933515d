/*
 * Asks the fragment's view model for the video's play URL and, only when one comes back, loads it
 * into the fragment's player manager.
 */
package app.video.callbacks

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment

internal class DraftPreviewPlayHandler(private val fragment: DraftPreviewFragment) :
    (Video) -> Unit {

    override fun invoke(video: Video) {
        fragment.viewModel.playUrl(video)?.let { fragment.exoPlayerManager.setSourceUrl(it, true) }
    }
}
