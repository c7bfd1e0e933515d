package app.camera2

import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsFlow
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.ChangeZalvalixOptionEvent
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent

/**
 * Deferred analytics send of a zalvalix option change; data and value may be null and are
 * passed through as given.
 */
class ChangeZalvalixOptionTask internal constructor(
    private val tracker: CaptureEventsTracker,
    private val location: CaptureEventsLocation,
    private val flow: CaptureEventsFlow,
    private val option: ClickOnZalvalixOptionEvent.ZalvalixOption,
    private val data: Int?,
    private val value: String?
) : Runnable {
    override fun run() {
        // Sends through the tracker's sender, so the event goes wherever that tracker reports.
        tracker.analytics.send(ChangeZalvalixOptionEvent(location, flow, option, data, value))
    }
}
