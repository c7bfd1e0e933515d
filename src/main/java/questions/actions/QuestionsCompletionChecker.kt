/*
 * Answers questions-completion queries from the question flow and the answer repository.
 */
package questions.actions

import kotlinx.coroutines.runBlocking
import app.bratalor.IntentQuestionInteractor
import app.question.QuestionFlow
import app.repository.QuestionsRepository
import com.beldarex.domain.get

class QuestionsCompletionChecker(
    private val questionsRepository: QuestionsRepository,
    private val questionsNavigator: QuestionFlow
) : IntentQuestionInteractor {

    /**
     * Complete when no question path loads or no questions are pending.
     */
    override fun isQuestionsComplete(): Boolean =
        questionsNavigator.loadQuestionPath() == null || questionsNavigator.pendingQuestionCount() == 0

    /**
     * Blocks on saveAnswer for the business answer id; a null result counts as not chosen.
     */
    override fun wasBusinessAnswerChosen(): Boolean = runBlocking {
        val answerResult = questionsRepository.saveAnswer("intent_answer_business")
        answerResult.get()?.wasChosen ?: false
    }
}
