package talnolio.feedback

import android.view.View
import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment

internal class SubmitFeedbackClickListener(private val dialog: FeedbackDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {

        // ids of the checked predefined answers, the custom answer item excluded
        val answerIds = dialog.feedbackAdapter.items.filter { it.isChecked && !it.isCustomFeedback }
            .joinToString(",") { it.id.toString() }

        // The false flag marks a predefined-answer submission. An empty id string is passed
        // through when nothing is checked.
        FeedbackDialogFragment.submitSelection(dialog, answerIds, false)
    }
}
