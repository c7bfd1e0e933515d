/*
 * Watches the custom-answer text field so that each edit updates the submit button state for the
 * custom screen.
 */
package talnolio.feedback

import com.beldarex.presentation.ui.base.view.TextWatcherWrapper
import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment
import talnolio.feedback.FeedbackViewModel.FeedbackScreenState

internal class CustomAnswerWatcherSetup(private val dialog: FeedbackDialogFragment) : (TextWatcherWrapper) -> Unit {
    override fun invoke(watcher: TextWatcherWrapper) {
        // Each change posts CUSTOM_FEEDBACK_STATE with a non-empty flag. SubmitButtonStateObserver
        // turns that pair into styling for submitCustomFeedback.
        watcher.afterChanged = {
            dialog.viewModel.submitButtonState.value = Pair(FeedbackScreenState.CUSTOM_FEEDBACK_STATE, toString().isNotEmpty())
        }
    }
}
