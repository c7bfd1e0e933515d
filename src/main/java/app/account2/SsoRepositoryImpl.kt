/*
 * Checks single sign-on connections against the network API and builds the authorization URI that
 * starts an SSO login. When connectivity is down, checkSsoConnection fails at once with
 * NetworkNotAvailableException. Otherwise it suspends until SsoConnectionCallback resumes it with
 * the API response, mapped either into the domain SsoConnection or into an HttpException failure.
 * createSsoAuthorizationUri maps in the other direction, rebuilding the networking model from a
 * domain SsoConnection, and it does not suspend. Both methods reach the network through authApi(),
 * which is inherited from ApiClientProvider.
 */
package app.account2

import api.ApiClientProvider
import app.user.remote.SsoRepository
import com.beldarex.common.networking.NetworkNotAvailableException
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.SsoConnection
import com.valrebex.create.framework.domain.model.SsoConnectionInteractions
import com.valrebex.networking2.BasicInteraction
import com.valrebex.networking2.MetadataInteractions
import com.valrebex.networking2.SsoConnection as NetworkSsoConnection
import com.valrebex.networking2.SsoConnectionInteractions as NetworkSsoConnectionInteractions
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import network.errors.HttpException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SsoRepositoryImpl constructor(networkConnectivityStatus: NetworkConnectivityStatus) :
    ApiClientProvider(), SsoRepository {

    private val networkConnectivityStatus = networkConnectivityStatus

    /**
     * The connectivity check runs before suspending, so an offline call returns a Failure without
     * sending any request.
     */
    override suspend fun checkSsoConnection(connectionName: String): Result<SsoConnection> {
        return when {
            networkConnectivityStatus.isNotAvailable() -> Result.Failure(NetworkNotAvailableException())
            else -> suspendCoroutine { continuation ->
                authApi().checkSsoConnection(
                    connectionName,
                    SsoConnectionCallback(continuation)
                )
            }
        }
    }

    /**
     * Only the connection name, its uri and the connect interaction's options and uri carry over,
     * and responseCode is always the fixed value "SSO_RESPONSE".
     */
    override fun createSsoAuthorizationUri(ssoConnection: SsoConnection): String {
        return authApi().createSsoAuthorizationUri(
            ssoConnection = NetworkSsoConnection(
                connectionName =  ssoConnection.connectionName,
                metadata = MetadataInteractions(NetworkSsoConnectionInteractions(
                    connect = BasicInteraction(options =   ssoConnection.interactions.options,
                        uri = ssoConnection.interactions.uri)
                )),
                uri = ssoConnection.uri),
            responseCode = "SSO_RESPONSE"
        )
    }

    class SsoConnectionCallback(private val continuation: Continuation<Result<SsoConnection>>) :
        VimeoCallback<NetworkSsoConnection> {
        override fun onSuccess(response: VimeoResponse.Success<NetworkSsoConnection>) {
            // Missing metadata at any level gives an empty options list and a null interaction uri
            // rather than an error.
            val ssoConnection = SsoConnection(
                connectionName = response.data.connectionName,
                interactions = SsoConnectionInteractions(
                    options = response.data.metadata?.interactions?.connect?.options.orEmpty(),
                    uri = response.data.metadata?.interactions?.connect?.uri
                ),
                uri = response.data.uri
            )
            continuation.resume(Result.Success(value = ssoConnection))
        }

        override fun onError(error: VimeoResponse.Error) {
            // Failures resume normally as a Result.Failure, matching how the offline branch
            // reports errors.
            continuation.resume(
                Result.Failure(
                    HttpException(
                        error.httpStatusCode,
                        error.message
                    )
                )
            )
        }
    }
}
