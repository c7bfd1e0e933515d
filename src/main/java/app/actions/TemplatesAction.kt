package app.actions

import com.valrebex.create.framework.domain.model.AppActionType

/**
 * Action that passes [AppActionType.TEMPLATES] to the callback.
 */
class TemplatesAction(private val callback: (AppActionType) -> Unit) : () -> Unit {
    /**
     * Each call passes the same fixed action type to the callback.
     */
    override fun invoke() {
        callback(AppActionType.TEMPLATES)
    }
}
