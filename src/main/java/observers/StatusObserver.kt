package observers

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.navigation.NavToDraftPreviewDirections
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoType
import com.valrebex.create.presentation.video.rendering.StageRenderingFragment
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The videos that the video worker refreshed: once the one this screen waits for is no longer
 * being made, the rendering screen hands on to it - a draft to the draft preview, a video to the
 * video screen.
 */
class StatusObserver(private val fragment: StageRenderingFragment) : Observer<List<Video>?> {
    override fun onChanged(value: List<Video>?) {
        val video = value?.firstOrNull { it.vsid == fragment.viewModel.vsid } ?: return
        if (video.isCreating() || video.isDraftCreating()) return
        val navController = fragment.findNavController()
        if (video.type == VideoType.DRAFT || video.isPreviewDraft()) {
            navController.navigate(NavToDraftPreviewDirections(video, fragment.navArgs.previewMode))
        } else {
            navController.navigate(
                R.id.videoItemFragment,
                bundleOf("video" to video),
                navOptions { popUpTo(R.id.videoRenderingFragment) { inclusive = true } }
            )
        }
    }
}
