/*
 * Handles a click on Next on the camera screen. It first logs an analytics event for the current
 * flow. Then, in the view model scope, it hides the action button, looks up post-capture
 * directions for the recorded clip URLs and emits the result as an event.
 */
package app.camera2

import androidx.lifecycle.viewModelScope
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickNextOnCreationFlowEvent
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

internal class ClickNextAction(private val fragment: CameraCaptureFragment) : () -> Unit {
    override fun invoke(): Unit {
        val vm = fragment.captureViewModel
        vm.cameraCaptureAnalytics.analytics.send(
            ClickNextOnCreationFlowEvent(
                CaptureEventsLocation.CAMERA,
                toCaptureEventsFlow(
                    fragment.captureFlow,
                    fragment.analyticsFlowType,
                    fragment.resourceKey
                )
            )
        )
        vm.viewModelScope.launch {
            vm.uiState.getAndUpdate {
                it.copy(
                    actionButtonState = ActionButtonState.Hidden,
                )
            }
            // The button stays hidden until this lookup returns, and the URLs are taken from the
            // state at this moment.
            val action =
                vm.postCaptureDirectionsInteractor.getPostCaptureDirections(vm.uiState.value.recordedVideos.map { it.url })
            // Reads recordedVideos again instead of reusing the earlier list, so clips changed in
            // the meantime decide between Record and Next.
            vm.uiState.getAndUpdate {
                it.copy(
                    actionButtonState = if (it.recordedVideos.isEmpty()) {
                        ActionButtonState.Record
                    } else {
                        ActionButtonState.Next
                    }
                )
            }
            vm.events.emit(action)
        }
    }
}
