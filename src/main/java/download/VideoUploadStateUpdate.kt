package download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VideoUploadStateUpdate(val controller: StoryboardCreator) {
    suspend operator fun invoke() {
        val exportedMedia = controller.videosToUpload?.mediaList.orEmpty()
        // An empty media list is a caller error and throws IllegalStateException before any state
        // is published.
        check(exportedMedia.isNotEmpty()) { "Transcript storage should contain video files" }

        // State is reset with the file count before the background work starts, so observers see
        // the total first.
        controller.progress.value = UploadProgress(totalVideoFiles = exportedMedia.size)

        // the files are processed on a background dispatcher
        controller.scope.launch(Dispatchers.IO) {
            MediaImportJob(controller, exportedMedia).run()
        }
    }
}
