package app.video.callbacks

import androidx.compose.runtime.Composer
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import editor.ui.VideoActions

internal class VideoItemContent(private val fragment: VideoItemFragment) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // This is the standard Compose skip check. It skips when the changed bits mark the inputs
        // as stable and the composer allows skipping.
        if (changed and 0xb xor 2 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only non-fallback videos reach VideoActions, and the clicks go to
            // VideoActionHandler.
            VideoActions(
                f.b_2.j(TransformLiveData(fragment.viewModel.video, NotFallbackVideoFilter), false, composer)
                    .value, VideoActionHandler(fragment), composer, 0
            )
        }
    }
}
