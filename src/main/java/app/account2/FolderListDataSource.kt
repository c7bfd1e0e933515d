/*
 * Fetches one linked page of folders from the API, failing at once with NetworkUnavailableError
 * when the network is reported unavailable.
 */
package app.account2

import api.ApiClientProvider
import com.beldarex.domain.util.Result
import com.beldarex.engagement.data.paging.Page
import app.user.remote.FoldersRepository
import network.errors.NetworkUnavailableError
import network.NetworkStatus
import okhttp3.CacheControl
import kotlin.coroutines.suspendCoroutine

class FolderListDataSource(private val connectivityStatus: NetworkStatus) : ApiClientProvider(), FoldersRepository {

    override suspend fun fetchFolders(linked: Page.Linked): Result<*> {

        // Otherwise it forces a network fetch that bypasses the HTTP cache and requests only the
        // uri, name and metadata fields. The coroutine stays suspended until FolderListCallback
        // resumes it with the result.
        return if (connectivityStatus.isNotAvailable()) {
            Result.Failure<Any?>(NetworkUnavailableError())
        } else suspendCoroutine<Result<*>> { cont ->
            apiClient().fetchFolderList(linked.url, "uri,name,metadata", null, CacheControl.FORCE_NETWORK, FolderListCallback(cont))
        }
    }
}
