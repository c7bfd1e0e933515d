package app.account2

import com.beldarex.domain.util.Result
import com.beldarex.engagement.data.paging.Page
import kotlinx.coroutines.runBlocking
import network.NetworkStatus
import network.errors.NetworkUnavailableError
import org.junit.Assert.assertTrue
import org.junit.Test

/** The folder list offline: it answers NetworkUnavailableError at once (no API client is built: Koin is not started here). */
class FolderListDataSourceTest {
    @Test
    fun offlineGivesNetworkUnavailableWithoutARequest() = runBlocking {
        val offline = object : NetworkStatus { override fun isConnected() = false }
        val result = FolderListDataSource(offline).fetchFolders(Page.Linked("https://api.example/me/folders"))
        assertTrue((result as Result.Failure).exception is NetworkUnavailableError)
    }
}
