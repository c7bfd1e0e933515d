package feedback.analytics

import talnolio.feedback.FeedbackViewModel.FeedbackScreenState

/**
 * The screen name under which the feedback dialog's current screen is reported (screen appear and
 * disappear events, and the dialog's flow name).
 */
object FeedbackStateMapper {

    fun map(state: FeedbackScreenState?): String = when (state) {
        FeedbackScreenState.CUSTOM_FEEDBACK_STATE -> "feedback_custom_answer"
        else -> "feedback_answers"
    }

    fun toFlowName(state: FeedbackScreenState?): String = map(state)
}
