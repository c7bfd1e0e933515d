package app.actions

import com.valrebex.create.framework.domain.model.AppActionType

/**
 * Action that passes [AppActionType.CREATION_FUNNEL] to the callback.
 */
class CreationFunnelAction(private val callback: (AppActionType) -> Unit) : () -> Unit {
    /**
     * Each call passes the funnel action type to the callback unchanged.
     */
    override fun invoke() {
        callback(AppActionType.CREATION_FUNNEL)
    }
}
