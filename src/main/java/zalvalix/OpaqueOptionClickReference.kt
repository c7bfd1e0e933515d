/*
 * Reports a background-option click to the view model's analytics, with a location taken from its
 * current flow and a flow built from that flow and its source key.
 */
package zalvalix

import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent
import app.camera2.toCaptureEventsFlow
import app.camera2.toCaptureEventsLocation

internal class OpaqueOptionClickReference(private val receiver: ZalvalixViewModel) : () -> Unit {
    override fun invoke() {
        receiver.analytics.trackZalvalixOptionClick(receiver.currentFlow.toCaptureEventsLocation(), toCaptureEventsFlow(receiver.currentFlow, null, receiver.sourceKey), ClickOnZalvalixOptionEvent.ZalvalixOption.BACKGROUND)
    }
}
