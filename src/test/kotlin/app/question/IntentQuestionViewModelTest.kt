package app.question

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.bratalor.IntentQuestionInteractor
import app.repository.QuestionsRepository
import app.repository.QuestionsRepository.QuestionError
import com.beldarex.domain.Result
import com.valrebex.create.event.AppsFlyerEventSender
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.EventTracker
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The intent question screen: answering saves the question with only the chosen answer marked; a next question that fails to load ends the questions. */
@RunWith(RobolectricTestRunner::class)
class IntentQuestionViewModelTest {
    private val saved = mutableListOf<QuestionsResources>()
    private var cleared = false

    private val flow = object : QuestionFlow {
        override fun loadQuestionPath() = "q1"
        override fun pendingQuestionCount() = 2
        override fun advancePendingQuestion() = "q2"
        override fun clearPendingQuestions() { cleared = true }
        override fun resolveNextQuestionId(answerId: String, pushToFront: Boolean): String? = TODO()
    }

    private val questions = object : QuestionsRepository {
        override suspend fun saveQuestions(questions: QuestionsResources): Result<Unit, QuestionError> { saved += questions; return Result.Success(Unit) }
        override suspend fun getQuestions(questionsId: String): Result<QuestionsResources, QuestionError> = Result.Error(QuestionError.NetworkError)
        override suspend fun saveAnswer(answer: String): Result<AnswerResource, QuestionError> = TODO()
        override suspend fun saveAnsweredQuestions(answeredQuestions: ArrayList<QuestionsResources>): Result<Unit, QuestionError> = TODO()
        override suspend fun getAnsweredQuestions(includeSkipped: Boolean) = TODO()
        override suspend fun getQuestionsForVideo(videoUri: String): Result<QuestionsResources, QuestionError> = TODO()
        override suspend fun getAll(): Result<List<QuestionsResources>, QuestionError> = TODO()
    }

    private val interactor = object : IntentQuestionInteractor {
        override fun isQuestionsComplete() = false
        override fun wasBusinessAnswerChosen() = false
    }

    @After fun stopDi() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun answeringMarksOnlyTheChosenAnswerAndANextQuestionThatFailsToLoadEndsTheQuestions() {
        val q1 = QuestionsResources(
            "intent", "q1", "Why?", null, false, listOf(AnswerResource("a", "A", false), AnswerResource("b", "B", false)),
            "bi", null, null, false,
        )
        val state = SavedStateHandle(mapOf(QuestionAnswersMapState.questionKey("q1") to q1))
        val viewModel = IntentQuestionViewModel(
            QuestionAnswersMapState(state), questions, flow, EventTracker(BigPictureEventSender, AppsFlyerEventSender), interactor,
        )
        idle()
        assertEquals(q1, viewModel.questionResources.value)

        viewModel.selectAnswer(AnswerResource("b", "B", false))
        idle()
        assertEquals(listOf(false, true), saved.single().answers.map { it.wasChosen })

        viewModel.onNextQuestion()
        idle()
        assertFalse(state.contains(QuestionAnswersMapState.questionKey("q1")))
        assertTrue(cleared)
        assertEquals(true, viewModel.showError.value)
    }
}
