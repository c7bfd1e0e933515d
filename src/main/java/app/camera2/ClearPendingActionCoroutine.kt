/*
 * Calls unbindAll on the view model's recordingState if it is set, then nulls it.
 */
package app.camera2

class ClearPendingActionCoroutine(private val viewModel: CameraRecordViewModel) {
    suspend fun run() {
        viewModel.recordingState?.unbindAll()
        viewModel.recordingState = null
    }
}
