package questions.actions

import appusage.AppAction
import com.valrebex.create.framework.domain.model.AppActionType

/**
 * Finds the app action that the user's answers to the intent questions lead to (implemented by
 * IntentActionResolver).
 */
interface ActionResolver {

    fun isActionAvailable(actionType: AppActionType): Boolean

    fun findAction(actionType: AppActionType, answerId: String?): AppAction?
}
