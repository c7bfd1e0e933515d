/*
 * Switches the feedback dialog between its answer-list layout and its custom-answer layout
 * whenever the screen state changes. The when covers both enum values, so after every change
 * exactly one of the two layouts is visible and the other is gone.
 */
package talnolio.feedback

import androidx.lifecycle.Observer
import app.ui.binding.FeedbackDialogBinding
import com.beldarex.presentation.ui.base.hideKeyboard
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment
import talnolio.feedback.FeedbackViewModel.FeedbackScreenState

internal class ScreenStateObserver(private val dialog: FeedbackDialogFragment) : Observer<FeedbackScreenState> {
    override fun onChanged(state: FeedbackScreenState) {
        state?.let {
            when (state) {
                FeedbackScreenState.FEEDBACK_STATE -> {
                    with(dialog.binding as FeedbackDialogBinding) {
                        feedbackLayout.visible()
                        customFeedbackLayout.gone()
                        // Returning to the list hides the keyboard, which the custom layout's text
                        // field may have left open.
                        dialog.hideKeyboard()
                    }
                }

                FeedbackScreenState.CUSTOM_FEEDBACK_STATE -> {
                    with(dialog.binding as FeedbackDialogBinding) {
                        feedbackLayout.gone()
                        customFeedbackLayout.visible()
                    }
                }
            }
        }
    }
}
