package app.bratalor

/**
 * The intent questions when the app asks none: they count as answered, and no business answer
 * was chosen.
 */
class AnalyticsTracker2 : IntentQuestionInteractor {

    override fun isQuestionsComplete(): Boolean = true

    override fun wasBusinessAnswerChosen(): Boolean = false
}
