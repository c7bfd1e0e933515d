package api

import app.debugsettings.DebugPrefStorage
import com.valrebex.networking2.VimeoApiClient
import com.valrebex.networking2.account.AccountStore
import org.koin.core.context.GlobalContext

/**
 * Base of the remote data sources: hands them the API client. The client talks to the base URL in
 * the debug setting (DebugPrefStorage.getVimeoBaseUrl) and signs requests with the stored account's
 * token; it is rebuilt when the base URL setting changes.
 */
abstract class ApiClientProvider {

    fun apiClient(): VimeoApiClient {
        val koin = GlobalContext.get()
        val baseUrl = koin.get<DebugPrefStorage>().getVimeoBaseUrl()
        synchronized(ApiClientProvider::class.java) {
            val current = client
            if (current != null && clientBaseUrl == baseUrl) return current
            return VimeoApiClient(baseUrl, { koin.getOrNull<AccountStore>()?.loadAccount()?.accessToken },
                accountStore = { koin.getOrNull<AccountStore>() })
                .also {
                    client = it
                    clientBaseUrl = baseUrl
                }
        }
    }

    /** The sign-in requests; they go through the same client. */
    fun authApi(): VimeoApiClient = apiClient()

    private companion object {
        var client: VimeoApiClient? = null
        var clientBaseUrl: String? = null
    }
}
