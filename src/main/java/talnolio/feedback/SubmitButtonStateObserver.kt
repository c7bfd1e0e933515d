/*
 * Applies enabled or disabled styling to one of the dialog's two submit buttons, chosen by the
 * screen state in each pair.
 */
package talnolio.feedback

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.binding.FeedbackDialogBinding
import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R
import talnolio.feedback.FeedbackViewModel.FeedbackScreenState

internal class SubmitButtonStateObserver(private val dialog: FeedbackDialogFragment)
    : Observer<Pair<FeedbackScreenState, Boolean>> {
    override fun onChanged(pair: Pair<FeedbackScreenState, Boolean>) {
        pair?.let {
            // FEEDBACK_STATE picks submitFeedback, and CUSTOM_FEEDBACK_STATE picks
            // submitCustomFeedback. For example, (CUSTOM_FEEDBACK_STATE, true) enables the custom
            // button and gives it the enabled color.
            val button = if (it.first == FeedbackScreenState.FEEDBACK_STATE)
                (dialog.binding as FeedbackDialogBinding).submitFeedback else
                (dialog.binding as FeedbackDialogBinding).submitCustomFeedback
            if (it.second) {
                button.isEnabled = true
                button.setTextColor(ContextCompat.getColor(dialog.requireContext(), R.color.feedback_btn_enabled))
            } else {
                // The disabled case is handed to the dialog's setDisabledColor, while the enabled
                // case sets isEnabled and the text color here.
                dialog.setDisabledColor(button)
            }
        }
    }
}
