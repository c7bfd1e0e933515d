/*
 * Returns the feedback dialog from the custom-answer screen to the answer list and reports the
 * screen change to analytics.
 */
package talnolio.feedback

import android.view.View
import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment
import feedback.analytics.FeedbackStateMapper
import talnolio.feedback.FeedbackViewModel.FeedbackScreenState

internal class BackToFeedbackClickListener(private val dialog: FeedbackDialogFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        with(dialog.viewModel) {
            // Disappear is tracked before the state changes, so it maps the screen being left.
            // Appear is tracked after, so it maps FEEDBACK_STATE.
            analyticsSender.trackScreenDisappear(FeedbackStateMapper.map(screenState.value))
            screenState.value = FeedbackScreenState.FEEDBACK_STATE
            analyticsSender.trackScreenAppear(FeedbackStateMapper.map(screenState.value))
        }
    }
}
