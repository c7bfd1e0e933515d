/*
 * Opens the clip preview for the recorded video whose timestamp matches the given one.
 */
package app.camera2

import com.beldarex.presentation.extensions.navigate
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment

class ClipPreviewReference(private val receiver: CameraCaptureFragment) : Function1<Long, Unit> {
    override fun invoke(timestamp: Long) {
        // find returns the first match, so duplicate timestamps resolve to the earliest clip in
        // the list.
        val filePath = receiver.captureViewModel.uiState.value.recordedVideos.find { it.timestamp == timestamp }?.url
        // If no clip has that timestamp, nothing happens.
        if (filePath != null) {
            receiver.navigate(ToClipPreviewAction(filePath))
        }
    }
}
