package observers

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.NavToDraftPreviewDirections
import com.beldarex.domain.model.PreviewDraft
import com.valrebex.create.presentation.video.rendering.StageRenderingFragment
import mapper.toVideo

/**
 * The draft is made: the rendering screen hands on to the draft preview (its destination in
 * navigation_video_item), in the mode the screen was opened with.
 */
class DoneDraftObserver(private val fragment: StageRenderingFragment) : Observer<PreviewDraft?> {
    override fun onChanged(value: PreviewDraft?) {
        val draft = value ?: return
        fragment.findNavController().navigate(
            NavToDraftPreviewDirections(draft.toVideo(), fragment.navArgs.previewMode)
        )
    }
}
