/*
 * Fills the feedback dialog from loaded screen data. The answer items go into the dialog's adapter
 * with a custom-answer item added at the end. The header, the subheader and both submit buttons
 * take their text from the same data.
 */
package talnolio.feedback

import androidx.lifecycle.Observer
import app.feedback.FeedbackAdapterItem
import app.ui.binding.FeedbackDialogBinding
import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment

internal class AnswersScreenObserver(private val dialog: FeedbackDialogFragment) : Observer<TalnoLioResourcesData> {
    override fun onChanged(resourcesData: TalnoLioResourcesData) {
        // A null itemsList still produces one row, the custom answer item on its own.
        resourcesData?.let {
            // the custom answer option always comes last
            dialog.feedbackAdapter.items = (it.itemsList ?: emptyList()).toMutableList().apply { add(FeedbackAdapterItem(isCustomFeedback = true)) }
            // The whole items list is replaced, so every row is redrawn rather than only the
            // changed ones.
            dialog.feedbackAdapter.notifyDataSetChanged()
            // The dialog's binding must be a FeedbackDialogBinding, or the cast throws
            // ClassCastException.
            with(dialog.binding as FeedbackDialogBinding) {
                questionHeader.text = it.questionHeader
                subheader.text = it.subheaderText
                submitFeedback.text = it.submitButtonText
                submitCustomFeedback.text = it.submitButtonText
            }
        }
    }
}
