/*
 * Turns a project item list response into a SavedVideos page and resumes the waiting coroutine
 * with it, while failures go to the data source's error helper.
 */
package app.account2

import com.beldarex.domain.Result
import com.valrebex.create.framework.domain.model.Paging
import com.valrebex.create.framework.domain.model.SavedVideos
import com.valrebex.networking2.ProjectItemList
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import app.user.remote.VideoRepository
import kotlin.coroutines.Continuation

/** Callback for ProjectItemList request*/
class ProjectItemListCallback(
        private val dataSource: VideoRemoteDataSource,
        private val continuation: Continuation<Result<SavedVideos, VideoRepository.Failure>>
) : VimeoCallback<ProjectItemList> {
    override fun onError(error: VimeoResponse.Error) = dataSource.resumeError(continuation, error)

    override fun onSuccess(response: VimeoResponse.Success<ProjectItemList>) {
        with(response.data) {
            // Missing counts become 0.0, so a total of 42 with no page gives total 42.0 and page
            // 0.0.
            val total = total?.toDouble() ?: 0.0
            val page = page?.toDouble() ?: 0.0
            val pageSize = perPage?.toDouble() ?: 0.0
            // Paging is built only when the response carries it, keeping its next and last values.
            val paging = paging?.let { resultSet -> Paging(resultSet.next, resultSet.last) }
            // Items without a video are dropped rather than failing the page, and a missing item
            // list yields an empty list.
            val videos = this.data?.mapNotNull {
                it.video?.let { video -> dataSource.mapper.map(video) }
            } ?: listOf()
            val res = SavedVideos(total, page, pageSize, paging, videos)
            dataSource.resumeSuccess(continuation, res)
        }
    }
}
