package app.publish

import app.user.remote.DraftRepository
import app.user.remote.PageLoader
import app.user.remote.VideoRepository
import app.video.mapper.DraftMapper
import com.beldarex.data.api.DraftsApi
import com.beldarex.domain.util.Result
import com.beldarex.engagement.data.paging.Page
import com.valrebex.domain.model.DraftsPage
import network.NetworkStatus

/**
 * The pages of a guest's drafts ("api/video/mine"), as the drafts-merging video list asks for
 * them: the numbered page is asked for, its drafts become videos, and the answer's page count
 * tells whether more follow.
 */
class DraftsPageLoader(
    private val draftMapper: DraftMapper,
    private val draftsApi: DraftsApi,
    private val connectivityStatus: NetworkStatus
) : DraftRepository {

    override suspend fun loadPage(page: Page): Result<PageLoader.LoadedVideos> {
        if (connectivityStatus.isUnavailable) return Result.failure(VideoRepository.Failure.NetworkUnavailableError)
        val number = (page as Page.Numeric).page
        return try {
            val response = draftsApi.getDrafts(number)
            val videos = response.items.map { draftMapper.fromDraftJson(it) }
            Result.success(DraftsPage(videos, Page.Numeric(response.currPage), response.numPages))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
