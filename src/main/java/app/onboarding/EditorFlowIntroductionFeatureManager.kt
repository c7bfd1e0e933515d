/*
 * Does the same shown-flag and availability check as the creation-flow introduction, but for the
 * editor flow and the CREATION_TEMPLATE action. It also reports the template id carried by that
 * action. The flag lives in preferences private to this manager, so it is separate from the
 * creation-flow flag even though both use the same key.
 */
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

    override fun getTemplateId(): String? {
        // Map the requested action class to its action type
        val actionClass: KClass<out AppAction> = AppAction.CreationTemplate::class
        // actionClass is fixed to CreationTemplate, so this always resolves to CREATION_TEMPLATE
        // and the else branch is not reached.
        val type = when (actionClass) {
            AppAction.Question::class -> AppActionType.QUESTION
            AppAction.TemplatesCategory::class -> AppActionType.TEMPLATES
            AppAction.CreationFunnel::class -> AppActionType.CREATION_FUNNEL
            AppAction.NoUpsell::class -> AppActionType.NO_UPSELL
            AppAction.EditingStyle::class -> AppActionType.EDITING_STYLE
            AppAction.CreationTemplate::class -> AppActionType.CREATION_TEMPLATE
            else -> throw IllegalArgumentException("Invalid Action")
        }
        // The search passes null as its second argument. A result of another action type, or no
        // result, gives null rather than an exception.
        return (intentQuestionActionManager.findAction(type, null) as? AppAction.CreationTemplate)?.templateId
    }

    override fun shouldShow(): Boolean {
        return !sharedPrefs.getBoolean(PREF_KEY_SHOWN, false) &&
                intentQuestionActionManager.isActionAvailable(AppActionType.CREATION_TEMPLATE)
    }
}
