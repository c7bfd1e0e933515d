package app.question

/**
 * The queue of intent questions the user goes through (implemented by QuestionFlowManager): the
 * path is loaded from the stored questions and answers, and each answer may push the next one.
 */
interface QuestionFlow {

    fun advancePendingQuestion(): String?

    fun pendingQuestionCount(): Int

    fun clearPendingQuestions()

    fun loadQuestionPath(): String?

    fun resolveNextQuestionId(answerId: String, pushToFront: Boolean): String?
}
