package app.publish

import app.user.remote.PageLoader
import app.user.remote.VideoRepository
import app.videocount.VideoCountEventDelegate
import com.beldarex.domain.util.Result
import com.beldarex.engagement.data.paging.Page
import com.valrebex.create.framework.domain.model.SavedVideos
import com.valrebex.domain.model.VimeoPage
import network.NetworkStatus
import com.beldarex.domain.Result as DomainResult

/**
 * Loads one linked page of videos through [fetchSavedVideos]: the page's url is asked for, the
 * answer's next link becomes the page's next, and the total count goes to the video count
 * observers.
 */
abstract class VideoPageLoader(
    private val networkStatus: NetworkStatus,
    private val videoCountEventDelegate: VideoCountEventDelegate
) : PageLoader {

    abstract suspend fun fetchSavedVideos(userUri: String): DomainResult<SavedVideos, VideoRepository.Failure>

    override suspend fun loadPage(page: Page): Result<PageLoader.LoadedVideos> {
        if (networkStatus.isUnavailable) return Result.failure(VideoRepository.Failure.NetworkUnavailableError)
        val url = (page as Page.Linked).url
        return when (val result = fetchSavedVideos(url)) {
            is DomainResult.Success -> {
                val saved = result.value
                videoCountEventDelegate.post(saved.total.toInt())
                val perPage = saved.perPage.toInt()
                val totalPages = if (perPage > 0) (saved.total.toInt() + perPage - 1) / perPage else 1
                Result.success(VimeoPage(saved.data, Page.Linked(url, saved.paging?.next), totalPages))
            }
            is DomainResult.Error -> Result.failure(result.error)
        }
    }
}
