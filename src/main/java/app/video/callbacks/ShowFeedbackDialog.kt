/*
 * Opens the feedback dialog for the previewed video, passing its vsid as an argument and targeting
 * the draft preview fragment.
 */
package app.video.callbacks

import androidx.core.os.bundleOf
import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment

class ShowFeedbackDialog(
    private val fragment: DraftPreviewFragment,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val vsid = fragment.args.video.vsid
        val feedbackDialog = FeedbackDialogFragment()
        // 124 is the request code stored with the target fragment.
        feedbackDialog.setTargetFragment(fragment, 124)
        feedbackDialog.arguments = bundleOf("KEY_VSID" to vsid)
        feedbackDialog.show(fragment.parentFragmentManager, null)
    }
}
