/*
 * A question's header texts and answer options; as a plain class, its equality is by identity.
 */
package feedback.rating

class QuestionResource(
        val questionId: String,
        val questionHeader: String?,
        val subheaderText: String?,
        val submitButtonText: String?,
        val answers: List<AnswerResource2>
)
