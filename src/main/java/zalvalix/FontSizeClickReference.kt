/*
 * Reports a font size option click to analytics, leaving the zalvalix state untouched, as a
 * no-argument click handler.
 */
package zalvalix

import app.camera2.toCaptureEventsFlow
import app.camera2.toCaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent

internal class FontSizeClickReference(
    private val receiver: ZalvalixViewModel,
) : Function0<Unit> {
    override fun invoke() {
        with(receiver) {
            // Location comes from currentFlow here, not the fixed camera location that
            // sendOptionEvent uses.
            analytics.trackZalvalixOptionClick(
                location = currentFlow.toCaptureEventsLocation(),
                flow = toCaptureEventsFlow(currentFlow, null, sourceKey),
                option = ClickOnZalvalixOptionEvent.ZalvalixOption.FONT_SIZE,
            )
        }
    }
}
