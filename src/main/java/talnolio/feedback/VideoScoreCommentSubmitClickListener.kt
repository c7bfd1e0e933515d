/*
 * Handles the submit click in the score-comment dialog. It flags editVideoClicked, tracks the
 * click with the stored id, dismisses the dialog and then notifies a PairedRepository target.
 */
package talnolio.feedback

import android.view.View
import com.valrebex.create.presentation.talnolio.dialogs.VideoScoreCommentDialog

class VideoScoreCommentSubmitClickListener(private val dialog: VideoScoreCommentDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.editVideoClicked = true
        with(dialog) {
            // Throws if the dialog has no arguments or if KEY_VSID is missing.
            scoreCommentService.trackEditVideoFromRateClicked(requireArguments().getString("KEY_VSID")!!)
            dismiss()
            (targetFragment as? PairedRepository)?.onCommentSubmitted()
        }
    }
}
