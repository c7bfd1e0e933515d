package app.publish

import app.repository.ConnectedAppFailureException
import app.repository.UnsupportedConnectedAppException
import app.video.mapper.UserService
import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.networking2.ApiError
import com.valrebex.networking2.VimeoResponse
import kotlinx.coroutines.runBlocking
import logging.NonFatalExceptionsLogger
import network.NetworkStatus
import network.errors.ExceptionMapper
import network.errors.HttpException
import network.errors.NetworkUnavailableError
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** Publishing's repository: offline answers and the connect call's error codes. */
class PublishRepositoryTest {
    private class Mapped(cause: Throwable) : Exception(cause)

    private val logger = object : NonFatalExceptionsLogger {
        override fun setCustomKeys(customKeys: Map<String, Int>) {}
        override fun recordException(throwable: Throwable) {}
        override fun logError(message: String) {}
        override fun log(message: String) {}
    }
    private val offline = object : NetworkStatus { override fun isConnected() = false }
    private val mapper = object : ExceptionMapper { override fun mapException(exception: Throwable) = Mapped(exception) }
    private val repository = PublishRepository(
        mapper = object : UserService { override fun toVideo(source: com.valrebex.networking2.Video) = throw AssertionError() },
        exceptionDomainMapper = mapper,
        networkConnectivityStatus = offline,
        nonFatalExceptionsLogger = logger
    )

    @Test
    fun offlineFailsWithoutARequestAndTheFailureIsMapped() = runBlocking {
        val result = repository.toDomainResult(repository.runSafely<List<ConnectedApp>> { throw AssertionError("no request offline") })
        val failure = (result as Result.Failure).exception
        assertTrue(failure is Mapped && failure.cause is NetworkUnavailableError)
    }

    @Test
    fun connectErrorCodesOnA400TellTheAppTypeElseHttpError() {
        fun connectError(status: Int, code: String?): Throwable? {
            var got: Result<ConnectedApp>? = null
            val continuation = object : Continuation<Result<ConnectedApp>> {
                override val context = EmptyCoroutineContext
                override fun resumeWith(result: kotlin.Result<Result<ConnectedApp>>) { got = result.getOrThrow() }
            }
            CreateConnectedAppCallback(continuation, repository, ConnectedAppType.YOUTUBE)
                .onError(VimeoResponse.Error.Api(ApiError(errorCode = code), status))
            return (got as Result.Failure).exception
        }
        assertTrue(connectError(400, "2420") is ConnectedAppFailureException)
        assertTrue(connectError(400, "2419") is UnsupportedConnectedAppException)
        assertTrue(connectError(500, "2420") is HttpException)
    }
}
