package media

import com.beldarex.domain.Result
import com.beldarex.domain.repository.StoryboardRepository
import com.valrebex.create.capture.domain.model.TranscriptVideo
import preview.Failure
import preview.GeneratePreviewOnServer
import preview.OpenTranscript
import preview.PreviewAction
import preview.PreviewRequest

/**
 * Prepares the import of clips from the device: the server starts a blank storyboard for them,
 * and its session and storyboard ids travel with the clips' paths to the editor.
 */
class MediaInteractor(private val storyboardRepository: StoryboardRepository) {

    /** The request for the clips at [paths], or the storyboard error that stopped it. */
    suspend fun getUris(paths: List<String>): Result<PreviewRequest, Failure> =
        storyboardRepository.initializeBlankStoryboard()
            .map { PreviewRequest(it.vsid, it.storyboardId, paths.toTypedArray()) }
            .mapError { Failure(it) }

    private var transcriptProvider: (suspend () -> TranscriptVideo)? = null

    /** The capture screen's transcript of its recorded clips, read when the user goes on. */
    fun setTranscriptProvider(provider: suspend () -> TranscriptVideo) {
        transcriptProvider = provider
    }

    /**
     * Where the capture screen goes with the clips at [paths]: the transcript screen once the
     * clips have a transcript, else the editor with a preview the server generates.
     */
    suspend fun getPostCaptureDirections(paths: List<String>): PreviewAction {
        val transcript = transcriptProvider?.invoke()
        if (transcript != null && transcript.clips.isNotEmpty()) return OpenTranscript(transcript)
        val result = getUris(paths)
        return if (result.isSuccess()) GeneratePreviewOnServer(result.getOrThrow()) else result.errorOrThrow()
    }
}
