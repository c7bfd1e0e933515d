/*
 * Starts recording with the fragment's flow settings. When scripts exist, it first takes the timer
 * seconds as the step, and if a recorder is already set it advances the script selection.
 */
package app.camera2

import androidx.lifecycle.viewModelScope
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import progress.Progress

internal class RecordingStartAction(private val fragment: CameraCaptureFragment) : () -> Unit {
    override fun invoke(): Unit {
        val vm = fragment.captureViewModel
        val flow = fragment.captureFlow
        val analyticsFlowType = fragment.analyticsFlowType
        var currentStep = 0
        val state = vm.zalvalixStore.state.value
        state.let {
            if (it.scripts.isNotEmpty()) {
                // Moves selectedIndex on by one, capped at scripts.size, which is one past the
                // last index: with 3 scripts, 2 becomes 3 and then stays 3.
                vm.recorder?.let { vm.zalvalixStore.state.getAndUpdate { it.copy(selectedIndex = (it.selectedIndex + 1).coerceAtMost(it.scripts.size)) } }
                currentStep = state.timer.seconds
            }
        }
        // Nothing starts while the mutex is held, or unless the recording state is terminal or
        // active.
        if (!vm.mutex.isLocked) {
            val progress = vm.uiState.value.recordingState
            if (progress is Progress.ProgressTerminal || progress is Progress.ProgressActive) {
                vm.viewModelScope.launch { vm.startRecording(flow, analyticsFlowType, currentStep) }
            }
        }
    }
}
