/*
 * Carries one submission: the selection string, the answer items shown, and any typed custom
 * answer.
 */
package talnolio.feedback

import app.feedback.FeedbackAdapterItem

data class FeedbackResult(
    val selectedAnswerIds: String,
    val itemsList: List<FeedbackAdapterItem>?,
    val customAnswer: String?
)
