/*
 * Submits the fixed selection "other" through the dialog's submitSelection with the flag set to
 * true, where the predefined-answer path passes false.
 */
package talnolio.feedback

import android.view.View
import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment

internal class OtherFeedbackClickListener(private val dialog: FeedbackDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        FeedbackDialogFragment.submitSelection(dialog, "other", true)
    }
}
