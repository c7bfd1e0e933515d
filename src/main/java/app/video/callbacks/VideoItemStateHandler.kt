/*
 * Maps the main view model's view state onto the video item screen: FAIL and REMOVED_SUCCESSFULLY
 * both go back, LOADING swaps the remove-watermark button's content for its progress view, and any
 * other state restores the content.
 */
package app.video.callbacks

import app.pts.main.PtsMainViewModel
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

internal class VideoItemStateHandler(private val fragment: VideoItemFragment) : (PtsMainViewModel.ViewState?) -> Unit {
    override fun invoke(state: PtsMainViewModel.ViewState?) {
        when (state) {
            PtsMainViewModel.ViewState.FAIL -> {
                fragment.back()
            }
            PtsMainViewModel.ViewState.REMOVED_SUCCESSFULLY -> {
                // The edited video is queued (by the view model, before this state) so the next
                // screen can read it.
                fragment.back()
            }
            // The container is made invisible while the progress view is shown; the else branch
            // reverses both.
            PtsMainViewModel.ViewState.LOADING -> {
                fragment.binding.removeWatermarkBottomButton.progressView.visible()
                fragment.binding.removeWatermarkBottomButton.containerView.invisible()
            }
            else -> {

                fragment.binding.removeWatermarkBottomButton.progressView.gone()
                fragment.binding.removeWatermarkBottomButton.containerView.visible()
            }
        }
    }
}
