/*
 * Removes one recorded clip. It drops the clip from the transcript queue, reports its position to
 * analytics, deletes its file in the background and takes it out of the UI state.
 */
package app.camera2

import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.DeleteClipEvent
import camera2.ClipItem
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

internal class DeleteClipAction(private val scope: CoroutineScope,
                               private val viewModel: CameraRecordViewModel,
                               private val clip: ClipItem) {
    suspend fun run(): Unit {
        // Taken before removal, and the event adds one to make the position 1-based. A clip
        // missing from the list gives -1, which is reported as 0.
        val index = viewModel.uiState.value.recordedVideos.indexOf(clip)
        viewModel.transcriptQueue.deleteSegment(clip)
        viewModel.cameraCaptureAnalytics.analytics.send(
            DeleteClipEvent(index + 1, if (viewModel.retryCount == 1) CaptureEventsLocation.CAMERA_PREVIEW else CaptureEventsLocation.CAMERA))
        // Runs on the IO dispatcher in the given scope and is not awaited, so the state update
        // does not wait for the file delete.
        scope.launch(Dispatchers.IO) { viewModel.mediaStoreProvider.delete(File(clip.url)) }
        viewModel.uiState.getAndUpdate {
            val recorded = it.recordedVideos.toMutableList().also { list -> list.remove(clip) }
            it.copy(recordedVideos = recorded, actionButtonState = if (recorded.isEmpty()) ActionButtonState.Record else ActionButtonState.Next)
        }
    }
}
