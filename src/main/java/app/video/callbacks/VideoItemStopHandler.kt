/*
 * Each call stops playback in two places: first the fragment's player manager, then the view
 * model.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.VideoItemFragment

class VideoItemStopHandler(private val fragment: VideoItemFragment) : () -> Unit {

    override fun invoke() {
        fragment.exoPlayerManager.stop(true)
        fragment.viewModel.stop()
    }
}
