/*
 * Decides whether to show the creation-flow introduction. It shows only while no shown flag has
 * been committed to private preferences and the action resolver reports CREATION_FUNNEL as
 * available.
 */
package app.onboarding

import android.content.Context
import androidx.core.content.edit
import com.valrebex.create.framework.domain.model.AppActionType
import questions.actions.ActionResolver

class CreationFlowIntroductionFeatureManager(
    context: Context,
    private val intentQuestionActionManager: ActionResolver
) : CreationFlowIntroductionFeature {

    companion object {
        private const val PREF_KEY_SHOWN = "PREF_KEY_SHOWN"
    }

    private val sharedPrefs = context.getSharedPreferences(
        "com.valrebex.create.remoteconfig.manager.CreationFlowIntroductionFeatureManager",
        Context.MODE_PRIVATE
    )

    override fun markShown() {
        sharedPrefs.edit(commit = true) {
            putBoolean(PREF_KEY_SHOWN, true)
        }
    }

    /**
     * The flag is checked first, so once the introduction is marked shown, the resolver is never
     * queried.
     */
    override fun shouldShow(): Boolean {
        return !sharedPrefs.getBoolean(PREF_KEY_SHOWN, false) &&
                intentQuestionActionManager.isActionAvailable(AppActionType.CREATION_FUNNEL)
    }
}
