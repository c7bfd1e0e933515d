/*
 * Begins processing the controller's exported media. It fails with IllegalStateException on an
 * empty or missing list, then publishes a HistoryEntry with the file count to controller.state. It
 * then launches the work in controller.coroutineScope and returns without waiting for it.
 */
package download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoUploadStateUpdate(val controller: VideoUploader) {
    suspend operator fun invoke() {
        val exportedMedia = controller.business?.mediaList.orEmpty()
        check(exportedMedia.isNotEmpty()) { "Transcript storage should contain video files" }

        controller.state.value = HistoryEntry(totalVideoFiles = exportedMedia.size)

        // the files are processed on a background dispatcher
        controller.coroutineScope.launch(
            Dispatchers.b,
            block = CreateFrameworkViewModel(controller, exportedMedia, null)
        )
    }
}
