/*
 * Records a DELETE clip-action analytics event through the fragment's view model. The event's
 * location and flow come from the current flow and the source key. It does not remove any clip
 * itself.
 */
package app.clip.editor

import app.camera2.toCaptureEventsFlow
import app.camera2.toCaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.ClipActionsEvent
import com.valrebex.create.capture.presentation.zalvalix.script.ScriptFragment

class DeleteClipActionLambda(
    private val scriptFragment: ScriptFragment,
) : () -> Unit {
    override fun invoke() {
        with(scriptFragment) {
            viewModel.apply {
                analytics.trackEvent(ClipActionsEvent(ClipActionsEvent.Action.DELETE, currentFlow.toCaptureEventsLocation(), toCaptureEventsFlow(currentFlow, null, sourceKey)))
            }
        }
    }
}
