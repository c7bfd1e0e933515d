/*
 * Finds an app action of a given type among the actions of selected answers, falling back to the
 * first skipped question's skip options. Repository calls block through runBlocking, and the other
 * two queries reuse findAction without an answer id.
 */
package questions.actions

import kotlinx.coroutines.runBlocking
import app.repository.QuestionsRepository
import appusage.AppAction
import appusage.AppActionParser
import com.beldarex.domain.get
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import com.valrebex.create.framework.domain.model.AppActionType
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import deeplink2.TemplateCategoryProvider
import kotlin.reflect.KClass

/**
 * Resolves the list of apps actions through [AnswerResource.actions] & [QuestionsResources.skipOptions]
 */
class IntentActionResolver(
    private val questionsRepository: QuestionsRepository,
    private val intentActionParser: AppActionParser
) : ActionResolver, TemplateCategoryProvider {

    /**
     * Availability ignores any forced answer and checks the answered questions only.
     */
    override fun isActionAvailable(actionType: AppActionType): Boolean {
        return findAction(actionType, null) != null
    }

    override fun findAction(actionType: AppActionType, answerId: String?): AppAction? {
        // A null answered-questions result makes the whole method return null.
        val answersSelected = runBlocking {
            // A given answer id replaces the answered list if saveAnswer yields an answer for it;
            // a null result falls through to the answered questions.
            val forcedAnswer = answerId?.let { questionsRepository.saveAnswer(it).get() }

            if (forcedAnswer != null) {
                listOf(forcedAnswer)
            } else {
                questionsRepository
                    .getAnsweredQuestions(includeSkipped = false)
                    .get()
                    ?.map { it.answer }
            }
        } ?: return null

        // The parsed lists are joined in answer order, so an earlier answer wins when action types
        // repeat.
        val allActions = answersSelected
            .mapNotNull { it.actions }
            .flatMap { intentActionParser.parseActions(it) }

        return allActions.firstOrNull { it.actionType == actionType }
            ?: runBlocking {
                questionsRepository
                    .getAll()
                    .get()
                    ?.firstOrNull { it.skipped }
                    ?.skipOptions
                    ?.actions
            }?.let { intentActionParser.parseActions(it).firstOrNull { action -> action.actionType == actionType } }
    }

    override fun getTemplateCategory(): DeepLinkDestination.TemplateCategory? {
        // Maps the action class to its action type
        val actionClass: KClass<out AppAction> = AppAction.TemplatesCategory::class
        // With actionClass fixed to TemplatesCategory, this always picks TEMPLATES.
        val type = when (actionClass) {
            AppAction.Question::class -> AppActionType.QUESTION
            AppAction.TemplatesCategory::class -> AppActionType.TEMPLATES
            AppAction.CreationFunnel::class -> AppActionType.CREATION_FUNNEL
            AppAction.NoUpsell::class -> AppActionType.NO_UPSELL
            AppAction.EditingStyle::class -> AppActionType.EDITING_STYLE
            AppAction.CreationTemplate::class -> AppActionType.CREATION_TEMPLATE
            else -> throw IllegalArgumentException("Invalid Action")
        }
        val action = findAction(type, null)
        // A found action of another subtype gives null; otherwise its keyword becomes the
        // destination.
        return (action as? AppAction.TemplatesCategory)?.let {
            DeepLinkDestination.TemplateCategory(it.keyword)
        }
    }
}
