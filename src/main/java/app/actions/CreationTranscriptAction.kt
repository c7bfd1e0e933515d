package app.actions

import com.valrebex.create.framework.domain.model.AppActionType

/**
 * Action that passes [AppActionType.CREATION_TRANSCRIPT] to the callback.
 */
class CreationTranscriptAction(private val callback: (AppActionType) -> Unit) : () -> Unit {
    /**
     * Each call passes the transcript action type to the callback unchanged.
     */
    override fun invoke() {
        callback(AppActionType.CREATION_TRANSCRIPT)
    }
}
