/*
 * Maps a capture flow to the analytics flow and location values sent with capture events, using
 * the optional analytic type and zalvalix source only to pick the flow.
 */
package app.camera2

import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsFlow
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import capture.CaptureFlow

/**
 * A zalvalix flow with any non-null source counts as a deep link; null or unmatched flows fall
 * through to TRANSCRIPT.
 */
fun toCaptureEventsFlow(flow: CaptureFlow?, analyticFlowType: String?, zalvalixSource: String?) : CaptureEventsFlow {
    return when(flow) {
        CaptureFlow.ZALVALIX -> when (zalvalixSource) {
            null -> CaptureEventsFlow.ZALVALIX
            else -> CaptureEventsFlow.ZALVALIX_DEEPLINK
        }
        // For the media screen, only an analytic type equal to the wizard value gives WIZARD; null
        // or any other string gives EMPTY_EDITOR.
        CaptureFlow.MEDIA_SCREEN -> when (analyticFlowType) {
            AnalyticsFlowType.WIZARD.value -> CaptureEventsFlow.WIZARD
            else -> CaptureEventsFlow.EMPTY_EDITOR
        }
        else -> CaptureEventsFlow.TRANSCRIPT
    }
}

/**
 * There is no else branch, so this compiles only while these three cases cover every CaptureFlow
 * value.
 */
fun CaptureFlow.toCaptureEventsLocation() = when (this) {
    CaptureFlow.ZALVALIX -> CaptureEventsLocation.ZALVALIX_MODAL
    CaptureFlow.TRANSCRIPT -> CaptureEventsLocation.CAMERA
    CaptureFlow.MEDIA_SCREEN -> CaptureEventsLocation.MEDIA_SCREEN
}
