/*
 * Under the view model's mutex, stops the recorder and then runs the action, so concurrent calls
 * to run are serialized.
 */
package app.camera2

import kotlinx.coroutines.sync.withLock

class MutexLockedAction(
    private val viewModel: CameraRecordViewModel,
    private val action: () -> Unit
) {
    suspend fun run() {
        viewModel.mutex.withLock {
            viewModel.stopRecorder()
            action()
        }
    }
}
