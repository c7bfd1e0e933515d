/*
 * Converts a video list response into a SavedVideos page, defaulting absent counts, and resumes
 * the waiting coroutine through the data source's helpers.
 */
package app.account2

import com.beldarex.domain.Result
import com.valrebex.create.framework.domain.model.Paging
import com.valrebex.create.framework.domain.model.SavedVideos
import com.valrebex.networking2.VideoList
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import app.user.remote.VideoRepository
import kotlin.coroutines.Continuation

/** Callback for VideoListFetch request*/
class VideoListCallback(
        private val dataSource: VideoRemoteDataSource,
        private val continuation: Continuation<Result<SavedVideos, VideoRepository.Failure>>
) : VimeoCallback<VideoList> {
    override fun onError(error: VimeoResponse.Error) = dataSource.resumeError(continuation, error)

    override fun onSuccess(response: VimeoResponse.Success<VideoList>) {
        with(response.data) {
            // Each absent count becomes 0.0, so a per-page value of 25 with no total gives page
            // size 25.0 and total 0.0.
            val total = total?.toDouble() ?: 0.0
            val page = page?.toDouble() ?: 0.0
            val pageSize = perPage?.toDouble() ?: 0.0
            val paging = paging?.let { resultSet -> Paging(resultSet.next, resultSet.last) }
            // Unlike project items, every entry is mapped with the data source's mapper, and a
            // null list becomes empty.
            val videos = this.data?.map { dataSource.mapper.map(it) } ?: listOf()
            val res = SavedVideos(total, page, pageSize, paging, videos)
            dataSource.resumeSuccess(continuation, res)
        }
    }
}
