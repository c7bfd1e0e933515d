package app.onboarding

import android.content.Context
import androidx.core.content.edit
import appusage.AppAction
import com.valrebex.create.framework.domain.model.AppActionType
import questions.actions.ActionResolver
import kotlin.reflect.KClass

class EditorFlowIntroductionFeatureManager(
    context: Context,
    private val intentQuestionActionManager: ActionResolver
) : EditorFlowIntroductionFeature {

    companion object {
        private const val PREF_KEY_SHOWN = "PREF_KEY_SHOWN"
    }

    private val sharedPrefs = context.getSharedPreferences(
        "com.valrebex.create.remoteconfig.manager.EditorFlowIntroductionFeatureManager",
        Context.MODE_PRIVATE
    )

    override fun markShown() {
        sharedPrefs.edit(commit = true) {
            putBoolean(PREF_KEY_SHOWN, true)
        }
    }

    /**
     * The action class is fixed, so the type always resolves to CREATION_TEMPLATE and the else
     * branch is never reached.
     */
    override fun getTemplateId(): String? {
        // Map the requested action class to its action type
        val actionClass: KClass<out AppAction> = AppAction.CreationTemplateAction::class
        val type = when (actionClass) {
            AppAction.QuestionAction::class -> AppActionType.QUESTION
            AppAction.TemplatesAction::class -> AppActionType.TEMPLATES
            AppAction.CreationFunnelAction::class -> AppActionType.CREATION_FUNNEL
            AppAction.NoUpsellAction::class -> AppActionType.NO_UPSELL
            AppAction.EditingStyleAction::class -> AppActionType.EDITING_STYLE
            AppAction.CreationTemplateAction::class -> AppActionType.CREATION_TEMPLATE
            else -> throw IllegalArgumentException("Invalid Action")
        }
        // Returns null when the resolved action is not a CreationTemplateAction or when resolve
        // gives null.
        return (intentQuestionActionManager.resolve(type, null) as? AppAction.CreationTemplateAction)?.templateId
    }

    /**
     * Both the shown flag and the CREATION_TEMPLATE availability must allow it.
     */
    override fun shouldShow(): Boolean {
        return !sharedPrefs.getBoolean(PREF_KEY_SHOWN, false) &&
                intentQuestionActionManager.isAvailable(AppActionType.CREATION_TEMPLATE)
    }
}
