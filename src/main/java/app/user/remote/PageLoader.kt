package app.user.remote

import com.beldarex.domain.util.Result
import com.beldarex.engagement.data.paging.Page
import com.valrebex.create.framework.domain.model.Video

/**
 * Loads one page of the user's video list.
 */
interface PageLoader {

    suspend fun loadPage(page: Page): Result<LoadedVideos>

    /**
     * The videos of one page and where that page stands.
     */
    interface LoadedVideos {
        val videos: List<Video>
        val currentPage: Page

        fun hasNext(): Boolean
    }
}
