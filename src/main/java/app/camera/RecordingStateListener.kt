/*
 * Turns CameraX recording events into the controller's progress flow and the camera status. Start
 * and Status report the time elapsed since the controller's start timestamp, and Finalize reports
 * the output file. Start, Pause and Finalize also move the camera state to RECORDING, PAUSE or
 * READY. Event types not matched here are ignored.
 */
package app.camera

import android.os.SystemClock
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import camera2.CameraState
import progress.Progress

internal class RecordingStateListener(
    private val controller: RecordingStarter
) : Consumer<VideoRecordEvent> {
    override fun accept(t: VideoRecordEvent) {
        when (t) {
            is VideoRecordEvent.Start -> {
                // The state update runs in a separate coroutine, so it may land after the progress
                // update below.
                GlobalScope.launch {
                    controller.cameraInfoHelper.updateState(CameraState.RECORDING, null, null, null)
                }
                controller.state.value = Progress.Recording(
                    elapsedMillis = SystemClock.uptimeMillis() - controller.startTimeMs
                )
            }

            is VideoRecordEvent.Finalize -> {
                GlobalScope.launch {
                    controller.cameraInfoHelper.updateState(CameraState.READY, null, null, null)
                }
                controller.state.value = Progress.Done(controller.outputFile)
            }

            is VideoRecordEvent.Status -> {
                // Elapsed time uses uptimeMillis, so startTimeMs has to come from the same clock.
                controller.state.value = Progress.Recording(
                    elapsedMillis = SystemClock.uptimeMillis() - controller.startTimeMs
                )
            }

            is VideoRecordEvent.Pause -> {
                // Pause changes only the camera state, and the last Recording progress stays as it
                // was.
                GlobalScope.launch {
                    controller.cameraInfoHelper.updateState(CameraState.PAUSE, null, null, null)
                }
            }
        }
    }
}
