/*
 * Closes the feedback dialog without an answer and gives a null result to the target fragment.
 */
package talnolio.feedback

import android.view.View
import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment

internal class DismissFeedbackClickListener(private val dialog: FeedbackDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val targetFragment = dialog.targetFragment

        // Targets that don't implement FeedbackDialogCallback get no notice, and the dialog is
        // dismissed either way.
        if (targetFragment != null && targetFragment is FeedbackDialogCallback) {
            targetFragment.onFeedbackSubmitted(null)
        }
        dialog.dismiss()
    }
}
