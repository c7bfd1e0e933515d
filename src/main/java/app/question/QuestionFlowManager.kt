package app.question

import questions.actions.ActionResolver
import androidx.collection.d_2
import appusage.AppAction
import com.beldarex.domain.get
import com.valrebex.create.framework.domain.model.AppActionType
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import app.onboarding.CampaignCrmResourceManager
import app.repository.QuestionsRepository
import java.util.LinkedList

class QuestionFlowManager(
    private val questionsRepository: QuestionsRepository,
    private val questionActionManager: ActionResolver,
    private val campaignCrmResourceManager: CampaignCrmResourceManager,
) : QuestionFlow {

    private val pendingQuestionIds = LinkedList<String>()
    private val startQuestionId = "intent_question"

    override fun advancePendingQuestion(): String? {
        // The head of the queue is the question currently shown, so advancing drops it and returns
        // the new head; with one or no entries left there is nothing to advance to.
        return if (pendingQuestionIds.size > 1) {
            pendingQuestionIds.removeFirst()
            pendingQuestionIds.first()
        } else {
            null
        }
    }

    override fun pendingQuestionCount(): Int = pendingQuestionIds.size

    override fun clearPendingQuestions() {
        pendingQuestionIds.clear()
    }

    override fun loadQuestionPath(): String? {
        // Each load starts a fresh queue, so a failed or empty load leaves no stale ids behind.
        pendingQuestionIds.clear()
        // A failed repository read yields null and ends the load with no path.
        val allQuestions = d_2.D { questionsRepository.getAll().get() } ?: return null
        val startIdFromCampaign = allQuestions.firstOrNull {
            it.questionName == campaignCrmResourceManager.getValue()
        }?.questionId
        // Falls back to the fixed start question when no question matches the campaign's question
        // name.
        val questionPath = collectQuestionPath(
            questionId = startIdFromCampaign ?: startQuestionId,
            allQuestions = allQuestions,
            currentPathQuestions = emptyList(),
        )
        if (questionPath.isNotEmpty()) {
            val pathIds = questionPath.map { it.questionId }
            pendingQuestionIds.addAll(pathIds)
            // The path comes back newest first, so the head is the last question reached along the
            // chosen answers.
            return pendingQuestionIds.first
        }
        return null
    }

    override fun resolveNextQuestionId(answerId: String, pushToFront: Boolean): String? {
        val action = questionActionManager.getAction(
            when (AppAction.QuestionAction::class) {
                AppAction.QuestionAction::class -> AppActionType.QUESTION
                AppAction.TemplatesAction::class -> AppActionType.TEMPLATES
                AppAction.CreationFunnelAction::class -> AppActionType.CREATION_FUNNEL
                AppAction.NoUpsellAction::class -> AppActionType.NO_UPSELL
                AppAction.EditingStyleAction::class -> AppActionType.EDITING_STYLE
                AppAction.CreationTemplateAction::class -> AppActionType.CREATION_TEMPLATE
                else -> throw IllegalArgumentException("Invalid Action")
            },
            answerId,
        ) as? AppAction.QuestionAction ?: return null
        val nextQuestionId = action.questionId ?: return null
        val nextQuestion = d_2.D { questionsRepository.getQuestionsForVideo(nextQuestionId).get() }
            ?: return null
        // Only callers that want the next question queued as current push it; path collection
        // passes false so it leaves the queue untouched.
        if (pushToFront) {
            pendingQuestionIds.addFirst(nextQuestion.questionId)
        }
        return nextQuestion.questionId
    }

    // Follows the chosen answers starting at [questionId]; the visited questions come back newest first.
    fun collectQuestionPath(
        questionId: String,
        allQuestions: List<QuestionsResources>,
        currentPathQuestions: List<QuestionsResources>,
    ): List<QuestionsResources> {
        val currQuestion = allQuestions.firstOrNull { it.questionId == questionId } ?: return currentPathQuestions
        // A skipped question discards the whole path collected so far, not just itself.
        if (currQuestion.skipped) return emptyList()

        val answers = currQuestion.answers.filter { it.id != null }
        var hasChosenAnswer = false
        answers.forEach { ans ->
            if (ans.wasChosen) hasChosenAnswer = true

            // The first chosen answer that leads to another question decides the path; later
            // answers are not followed.
            if (ans.wasChosen) {
                val nextId = resolveNextQuestionId(ans.id!!, pushToFront = false)
                if (nextId != null) {
                    return collectQuestionPath(
                        questionId = nextId,
                        allQuestions = allQuestions,
                        currentPathQuestions = listOf(currQuestion) + currentPathQuestions,
                    )
                }
            }
        }
        // A chosen answer without a follow-up question ends the path with nothing.
        return if (hasChosenAnswer) {
            emptyList()
        } else {
            listOf(currQuestion) + currentPathQuestions
        }
    }
}
