/*
 * Reports a speed option click to analytics, as a no-argument click handler; the stored speed is
 * unchanged.
 */
package zalvalix

import app.camera2.toCaptureEventsFlow
import app.camera2.toCaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent

internal class SpeedClickReference(
    private val receiver: ZalvalixViewModel,
) : Function0<Unit> {
    override fun invoke() {
        with(receiver) {
            // Location and flow are read from currentFlow and sourceKey at the moment of the
            // click.
            analytics.trackZalvalixOptionClick(
                location = currentFlow.toCaptureEventsLocation(),
                flow = toCaptureEventsFlow(currentFlow, null, sourceKey),
                option = ClickOnZalvalixOptionEvent.ZalvalixOption.SPEED,
            )
        }
    }
}
