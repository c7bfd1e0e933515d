/*
 * Polls the draft process manager every second, for at most ten seconds, until processing info for
 * the job exists and has left the preparing state. It then cancels the job's upload and looks up
 * its video through the view model. A video found but not ready for preview is deleted, and the
 * job id is posted as a delete event when the delete returns Success or Failure.
 */
package app.videolist

import kotlinx.coroutines.withTimeoutOrNull
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.util.Result
import kotlinx.coroutines.delay

internal class AwaitVideoReadyJob constructor(
    private val processor: VideoListViewModel,
    private val jobId: String
) {

    suspend fun run() {
        // With a null manager the loop condition stays true, so the job just times out.
        val manager = processor.videoStoreDelegate.draftProcessManager
        val result = withTimeoutOrNull(DEFAULT_TIMEOUT) {
            // Keep polling while there is no processing info yet or it is still preparing
            while (manager?.getVideoProcessingInfos()?.get(jobId)
                    .let { it == null || it.makeState == ProcessingState.PREPARING }
            ) {
                delay(POLLING_DELAY)
            }
            manager?.cancelUpload(jobId)
            return@withTimeoutOrNull processor.findVideo(manager, jobId)
        }
        // A timeout makes the block yield null, which ends the job silently.
        val videoListItem = result ?: return
        val missing = !videoListItem.isReadyForPreview()
        if (missing) {
            val videoDeleteAttempt = processor
                .videoInteractor.deleteVideo(videoListItem)
            if (videoDeleteAttempt is Result.Success || videoDeleteAttempt is Result.Failure) {
                processor.deleteVideoEventDelegate.post(jobId)
            }
        }
    }

    companion object {
        private const val DEFAULT_TIMEOUT = 10000L
        private const val POLLING_DELAY = 1000L
    }
}
