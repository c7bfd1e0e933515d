package app.video.callbacks

import app.navigation.VideoToOpen
import app.pts.main.PtsMainViewModel
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

internal class VideoItemStateHandler(private val fragment: VideoItemFragment) : (PtsMainViewModel.ViewState?) -> Unit {
    override fun invoke(state: PtsMainViewModel.ViewState?) {
        when (state) {
            // A failed watermark removal just leaves the screen, with no video set to reopen.
            PtsMainViewModel.ViewState.REMOVE_WATERMARK_FAILURE -> {
                fragment.back()
            }
            PtsMainViewModel.ViewState.REMOVE_WATERMARK_SUCCESS -> {
                // The edited video must be queued before back() so the next screen can read it.
                fragment.videoViewModel.setVideoToOpen(VideoToOpen.Edited(fragment.session.vsid, false))
                fragment.back()
            }
            PtsMainViewModel.ViewState.REMOVE_WATERMARK_IN_PROGRESS -> {
                // While removal is in progress the container stays invisible rather than gone, so
                // it keeps its layout space and the spinner takes its place.
                fragment.binding.removeWatermarkView.progressView.visible()
                fragment.binding.removeWatermarkView.containerView.invisible()
            }
            else -> {

                fragment.binding.removeWatermarkView.progressView.gone()
                fragment.binding.removeWatermarkView.containerView.visible()
            }
        }
    }
}
