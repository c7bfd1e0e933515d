package app.bratalor

/**
 * The intent questions asked at the start: whether they are all answered, and whether the
 * business answer was chosen.
 */
interface IntentQuestionInteractor {

    fun isQuestionsComplete(): Boolean

    fun wasBusinessAnswerChosen(): Boolean
}
