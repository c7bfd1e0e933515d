/*
 * Decides when a score screen resource becomes a score dialog on the draft preview.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment
import feedback.rating.VideoScoreScreenResource

class ScreenResourceHandler(private val fragment: DraftPreviewFragment) :
    (VideoScoreScreenResource) -> Unit {
    override fun invoke(screenResource: VideoScoreScreenResource) {
        // Nothing happens once the score dialog has already been shown.
        if (!fragment.scoreDialogShown) {
            val optionsFragment =
                fragment.parentFragmentManager.findFragmentByTag("VideoOptionsBottomFragment")
            // A missing options fragment counts as not visible.
            val optionsVisible = optionsFragment != null && optionsFragment.isVisible
            if (!optionsVisible) {
                // Before the fragment is initialized the dialog shows at once; after that, showing
                // it is stored in pendingAction.
                if (!fragment.initialized) {
                    fragment.showScoreDialog(screenResource)
                } else {
                    // Run later by the fragment instead of right away
                    fragment.pendingAction = {
                        fragment.showScoreDialog(screenResource)
                    }
                }
            }
        }
    }
}
