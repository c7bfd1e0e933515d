/*
 * Steps through a path of questions: the navigator supplies question ids, and each question is
 * loaded from the saved-state cache or the repository and published through questionResources.
 * Questions fetched from the repository are cached in the SavedStateHandle under questionKey, and
 * their answers are shuffled before caching when randomizeAnswersPosition is set, so a restored
 * question keeps its answer order. Answer choices, skips and saves are written back through
 * questionsRepository inside viewModelScope coroutines. showError is raised on a missing path, a
 * skip or a failed load, and backVisibility is recomputed from navigator.pendingQuestionCount each
 * time a question is published.
 */
package app.question

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.EventTracker
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import app.bratalor.IntentQuestionInteractor
import app.repository.QuestionsRepository
import com.beldarex.presentation.ui.base.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.util.HashSet

class IntentQuestionViewModel(
    private val questionAnswersMapState: QuestionAnswersMapState,
    private val questionsRepository: QuestionsRepository,
    val navigator: QuestionFlow,
    private val eventTracker: EventTracker,
    private val intentQuestionInteractor: IntentQuestionInteractor
) : BaseViewModel() {

    val questionResources = MutableLiveData<QuestionsResources?>()
    val showError = MutableLiveData<Boolean>()
    val backVisibility = MediatorLiveData<Boolean>().apply {
        addSource(questionResources) {
            // True only when pendingQuestionCount() returns exactly 1; for example, a count of 2
            // gives false.
            this.value = navigator.pendingQuestionCount() == 1
        }
    }

    /**
     * Ids whose view event was already sent, so each question id is reported by
     * sendViewIntentQuestion at most once per view model.
     */
    private val sentQuestionIds = HashSet<String>()

    init {
        // Runs at construction, so the first question starts loading as soon as the view model
        // exists; a null path leaves nothing to show.
        val currentQuestionId = navigator.loadQuestionPath()
        if (currentQuestionId == null) {
            showError.value = true
        } else {
            loadQuestion(currentQuestionId)
        }
    }

    fun onNextQuestion() {
        // A null next id leaves the current question and its cached copy untouched.
        navigator.advancePendingQuestion()?.let { nextQuestionId ->
            if (intentQuestionInteractor.wasBusinessAnswerChosen()) {
                BigPictureEventSender.sendClickToCloseScreen(AnalyticsOrigin.IntentQuestion)
            }
            // Drops the cached copy of the question being left, so coming back to it later fetches
            // it again from the repository.
            questionResources.value?.questionId?.let {
                questionAnswersMapState.stateHandler.remove<QuestionsResources>(
                    QuestionAnswersMapState.questionKey(it)
                )
            }

            loadQuestion(nextQuestionId)
        }
    }

    /**
     * A skipped question is stored as skipped (which ends the question path) and the questions
     * are done.
     */
    fun onSkipQuestion() = viewModelScope.launch {
        questionResources.value?.let {
            BigPictureEventSender.sendSkipIntentQuestionsResult(it.questionId, navigator.pendingQuestionCount(), it.biId)
            questionsRepository.saveQuestions(it.copy(skipped = true))
        }
        // Set even when no question is loaded and nothing was saved.
        showError.value = true
    }

    fun loadQuestion(nextQuestionId: String) = viewModelScope.launch {
        val key = QuestionAnswersMapState.questionKey(nextQuestionId)
        // A cached entry is published directly, with no repository call and no view event.
        if (questionAnswersMapState.stateHandler.contains(key)) {
            questionResources.value = questionAnswersMapState.stateHandler.get(key)
        } else {
            val result =
                questionsRepository.getQuestions(nextQuestionId)
            if (result.isSuccess) {
                val resources = result.getOrThrow()
                // The shuffle happens only on a fresh fetch, and the shuffled copy is what gets
                // cached, so the order stays the same across restores.
                val newResource = if (resources.randomizeAnswersPosition) {
                    resources.copy(
                        answers = resources.answers.shuffled()
                    )
                } else resources

                questionAnswersMapState.stateHandler.set(key, newResource)
                questionResources.value = newResource
                // The pending count at load time is sent as the question number.
                val questionIndex = navigator.pendingQuestionCount()
                if (sentQuestionIds.contains(resources.questionId).not()) {
                    BigPictureEventSender.sendViewIntentQuestion(
                        questionId = resources.questionId,
                        questionNumber = questionIndex,
                        biId = resources.biId
                    )
                    sentQuestionIds.add(resources.questionId)
                }
            }
            if (result.isFailure) {
                result.errorOrThrow()
                // On failure the pending path is cleared before showError is raised.
                navigator.clearPendingQuestions()
                showError.value = true
            }
        }
    }

    /**
     * The first argument is true only when the question id is exactly "intent_question"; the
     * pending count is sent alongside time, x and biId.
     */
    fun sendResultEvent(questionsResources: QuestionsResources, time: String, x: Int){
        eventTracker.sendIntentQuestionsResult(
            questionsResources.questionId == "intent_question",
            questionsResources.questionId,
            navigator.pendingQuestionCount(),
            time,
            x,
            questionsResources.biId
        )
    }

    /**
     * Marks only the answer whose id matches as chosen and every other answer as not chosen, then
     * saves the result. For example, answers a, b, c with b selected become false, true, false.
     * questionResources itself is not updated.
     */
    fun selectAnswer(selectedAnswer: AnswerResource) = viewModelScope.launch {
        questionResources.value?.let { question ->
            val answers = question.answers.map { answer ->
                answer.copy(wasChosen = selectedAnswer.id == answer.id)
            }
            questionsRepository.saveQuestions(
                question.copy(
                    answers = answers
                )
            )
        }
    }

    /**
     * Saves the current question with randomizeAnswersPosition forced to true; nothing happens
     * when no question is loaded.
     */
    fun saveResources() = viewModelScope.launch {
        questionResources.value?.let {
            questionsRepository.saveQuestions(it.copy(randomizeAnswersPosition = true))
        }
    }


}
