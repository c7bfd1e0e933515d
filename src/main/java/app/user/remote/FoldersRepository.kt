package app.user.remote

import com.beldarex.domain.util.Result
import com.beldarex.engagement.data.paging.Page

/**
 * Pages of the user's folders from the Vimeo API.
 */
interface FoldersRepository {
    suspend fun fetchFolders(linked: Page.Linked): Result<*>
}
