/*
 * Adds each given path as a clip through the view model, one after another, in list order.
 */
package app.camera2

import camera2.ClipItem
import kotlinx.coroutines.CoroutineScope

class RecordFilesLoop(
    private val paths: List<String>,
    private val recordingViewModel: CameraRecordViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        paths.forEach {
            recordingViewModel.addRecordedClip(ClipItem(it))
        }
    }
}
