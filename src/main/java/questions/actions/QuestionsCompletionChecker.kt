package questions.actions

import androidx.collection.d_2
import app.bratalor.IntentQuestionInteractor
import app.question.QuestionFlow
import app.repository.QuestionsRepository
import com.beldarex.domain.get

class QuestionsCompletionChecker(
    private val questionsRepository: QuestionsRepository,
    private val questionsNavigator: QuestionFlow
) : IntentQuestionInteractor {

    /**
     * Complete when no question is current or none are left, so either check alone is enough.
     */
    override fun isQuestionsComplete(): Boolean =
        questionsNavigator.currentQuestion() == null || questionsNavigator.questionsLeft() == 0

    /**
     * Saves the business intent answer as a side effect and reports false when saving gives no
     * result.
     */
    override fun wasBusinessAnswerChosen(): Boolean = d_2.D {
        val answerResult = questionsRepository.saveAnswer("intent_answer_business")
        answerResult.get()?.wasChosen ?: false
    }
}
