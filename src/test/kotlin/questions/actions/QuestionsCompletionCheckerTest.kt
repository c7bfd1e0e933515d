package questions.actions

import app.question.QuestionFlow
import app.repository.QuestionsRepository
import app.repository.QuestionsRepository.QuestionError
import com.beldarex.domain.Result
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Whether the intent questions are done (no current question, or none left) and whether the business answer was chosen. */
class QuestionsCompletionCheckerTest {
    private var path: String? = "intent_question"
    private var pending = 2
    private var answer: Result<AnswerResource, QuestionError> = Result.Success(AnswerResource("intent_answer_business", null, wasChosen = true))
    private val saved = mutableListOf<String>()

    private val flow = object : QuestionFlow {
        override fun loadQuestionPath() = path
        override fun pendingQuestionCount() = pending
        override fun advancePendingQuestion(): String? = TODO()
        override fun clearPendingQuestions() = TODO()
        override fun resolveNextQuestionId(answerId: String, pushToFront: Boolean): String? = TODO()
    }

    private val questions = object : QuestionsRepository {
        override suspend fun saveAnswer(answer: String): Result<AnswerResource, QuestionError> { saved += answer; return this@QuestionsCompletionCheckerTest.answer }
        override suspend fun saveQuestions(questions: QuestionsResources): Result<Unit, QuestionError> = TODO()
        override suspend fun saveAnsweredQuestions(answeredQuestions: ArrayList<QuestionsResources>): Result<Unit, QuestionError> = TODO()
        override suspend fun getQuestions(questionsId: String): Result<QuestionsResources, QuestionError> = TODO()
        override suspend fun getAnsweredQuestions(includeSkipped: Boolean) = TODO()
        override suspend fun getQuestionsForVideo(videoUri: String): Result<QuestionsResources, QuestionError> = TODO()
        override suspend fun getAll(): Result<List<QuestionsResources>, QuestionError> = TODO()
    }

    @Test
    fun questionsAreCompleteWithNoCurrentQuestionOrNoneLeft() {
        val checker = QuestionsCompletionChecker(questions, flow)
        assertFalse(checker.isQuestionsComplete())
        pending = 0
        assertTrue(checker.isQuestionsComplete())
        pending = 2; path = null
        assertTrue(checker.isQuestionsComplete())
    }

    @Test
    fun theBusinessAnswerIsSavedAndAFailedSaveCountsAsNotChosen() {
        val checker = QuestionsCompletionChecker(questions, flow)
        assertTrue(checker.wasBusinessAnswerChosen())
        answer = Result.Error(QuestionError.NetworkError)
        assertFalse(checker.wasBusinessAnswerChosen())
        assertEquals(listOf("intent_answer_business", "intent_answer_business"), saved)
    }
}
