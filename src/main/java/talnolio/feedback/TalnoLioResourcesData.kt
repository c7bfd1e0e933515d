/*
 * Holds one feedback question's screen content: answer items, question id, header, subheader and
 * submit-button text.
 */
package talnolio.feedback

import app.feedback.FeedbackAdapterItem

data class TalnoLioResourcesData(
    val itemsList: List<FeedbackAdapterItem>?,
    val questionId: String?,
    val questionHeader: String?,
    val subheaderText: String?,
    val submitButtonText: String?
)
