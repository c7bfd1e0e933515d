package media

import com.beldarex.domain.Result
import com.beldarex.domain.repository.StoryboardRepository
import preview.Failure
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
}
