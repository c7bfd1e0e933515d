/*
 * Turns callback-based account API calls into suspend functions that return Result. Each operation
 * wraps one apiClient() or authApi() call, both inherited from ApiClientProvider, in
 * suspendCoroutine and resumes the continuation from whichever of onError or onSuccess fires.
 * Sign-in calls share AccountAuthCallback, which logs and reports failures, maps them to a
 * ScreenEvent by AuthType, and on success saves the user id before returning the mapped user.
 */
package app.publish

import api.ApiClientProvider
import auth.errors.AuthErrorHandler
import com.valrebex.create.event.AuthType
import crash.CrashReporter
import preferences.PreferencesManager
import logging.AppLogger
import app.mapper.toVimeoUser
import com.valrebex.networking2.ListOptions
import app.user.remote.AuthRepository
import app.user.remote.AuthRepository.ScreenEvent
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.networking2.User
import com.valrebex.networking2.VimeoAccount
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RemoteUserRepositoryImpl(
    private val preferencesManager: PreferencesManager,
    private val authErrorHandler: AuthErrorHandler
) : ApiClientProvider(),
    AuthRepository {

    /**
     * Any error from fetchCurrentUser, whatever its content, becomes Failure(ScreenEvent.Unknown);
     * only sendResetEmail and AccountAuthCallback map errors through AuthErrorHandler.
     */
    override suspend fun get(): Result<VimeoUser> = suspendCoroutine { continuation ->
        apiClient().fetchCurrentUser(null, ListOptions.DEFAULT, object : VimeoCallback<User> {
            override fun onError(error: VimeoResponse.Error) {
                continuation.resume(
                    Result.Failure(
                        ScreenEvent.Unknown
                    )
                )
            }

            override fun onSuccess(response: VimeoResponse.Success<User>) {
                continuation.resume(Result.Success(response.data.toVimeoUser()))

            }
        })
    }

    /**
     * Email login shares AccountAuthCallback, so its failures are logged, reported and mapped like
     * the other sign-ins.
     */
    override suspend fun logIn(email: String, password: String): Result<VimeoUser> {
        return suspendCoroutine { continuation ->
            authApi().authenticateWithEmailLogin(
                email,
                password,
                AccountAuthCallback(continuation, AuthType.EMAIL_SIGN_UP)
            )
        }
    }

    override suspend fun signUp(
        email: String,
        password: String,
        name: String,
        optIn: Boolean
    ): Result<VimeoUser> {
        return suspendCoroutine { continuation ->
            AppLogger.debug("join")
            // The API takes name, email, password and opt-in in that order, which differs from
            // this method's parameter order.
            authApi().authenticateWithEmailJoin(
                name,
                email,
                password,
                optIn,
                AccountAuthCallback(continuation, AuthType.EMAIL_SIGN_UP)
            )
        }
    }

    override suspend fun logInWithGoogle(
        token: String,
        serverAuthCode: String,
        optIn: Boolean
    ): Result<VimeoUser> =
        suspendCoroutine { continuation ->
            authApi().authenticateWithGoogle(
                serverAuthCode,
                token,
                optIn,
                AccountAuthCallback(continuation, AuthType.GOOGLE)
            )
        }

    override suspend fun logInWithFacebook(
        token: String,
        userId: String,
        optIn: Boolean
    ): Result<VimeoUser> {
        // Because the type is FACEBOOK, failures resolve to ScreenEvent.FacebookGeneral with the
        // Facebook-specific message instead of a mapped response error.
        return suspendCoroutine { continuation ->
            authApi().authenticateWithFacebook(
                userId,
                token,
                optIn,
                AccountAuthCallback(continuation, AuthType.FACEBOOK)
            )
        }
    }

    /**
     * Not an AuthRepository override; any SSO failure yields ScreenEvent.General with the fallback
     * message.
     */
    suspend fun signInWithSso(email: String, optIn: Boolean): Result<VimeoUser> =
        suspendCoroutine { continuation ->
            authApi().authenticateWithSso(
                email,
                optIn,
                AccountAuthCallback(continuation, AuthType.SSO)
            )
        }

    /**
     * Calls authApi().logOutLocally() directly; it does not suspend and passes no callback.
     */
    fun logOut() {
        authApi().logOutLocally()
    }
    /**
     * The email goes into the request path as given; errors are mapped through AuthErrorHandler,
     * and success carries only Unit.
     */
    override suspend fun sendResetEmail(email: String): Result<Unit> = suspendCoroutine { continuation ->
        apiClient().emptyResponsePost(
            "/users/$email/password/reset",
            mapOf(),
            object : VimeoCallback<Unit> {
                override fun onError(error: VimeoResponse.Error) {
                    continuation.resume(
                        Result.Failure(authErrorHandler::mapResponseError.invoke(error))
                    )
                }

                override fun onSuccess(response: VimeoResponse.Success<Unit>) {
                    continuation.resume(
                        Result.Success(Unit)
                    )
                }
            }
        )
    }


    /**
     * Inner so it can use the enclosing preferencesManager and authErrorHandler; each instance
     * holds one continuation, which suspendCoroutine allows to be resumed only once.
     */
    inner class AccountAuthCallback(
        private val continuation: Continuation<Result<VimeoUser>>,
        private val authType: AuthType
    ) : VimeoCallback<VimeoAccount> {
        override fun onError(error: VimeoResponse.Error) {
            AppLogger.debug("$authType failure: $error")
            // Only Api errors carry a reason; otherwise the error code becomes "<Unknown>" and the
            // developer message falls back to error.message, so a non-Api error with message m
            // logs "Error code: <Unknown>" followed by m.
            val apiError = error as? VimeoResponse.Error.Api
            val developerMessage = apiError?.reason?.developerMessage ?: error.message
            val errorCode = apiError?.reason?.errorCode ?: "<Unknown>"
            val httpStatusCode = error.httpStatusCode
            val errorMessage = "Login by $authType failed.\r\nResponse code: $httpStatusCode\r\nError code: $errorCode\r\n$developerMessage"
            AppLogger.error(errorMessage)
            CrashReporter.instance().logException(Exception(errorMessage))
            // As a when expression over AuthType, every constant needs a branch; FACEBOOK and SSO
            // get fixed resolved messages, while every other type maps the response error.
            val errorEvent = when (authType) {
                AuthType.FACEBOOK -> {
                    ScreenEvent.FacebookGeneral(authErrorHandler.resolveString(authErrorHandler.facebookLoginErrorMessage))
                }
                AuthType.SSO -> {
                    ScreenEvent.General(authErrorHandler.resolveString(authErrorHandler.fallbackErrorMessage))
                }
                AuthType.EMAIL_SIGN_IN,
                AuthType.EMAIL_SIGN_UP,
                AuthType.GOOGLE,
                AuthType.SIGN_IN, AuthType.SIGN_UP, AuthType.SIGN_OUT -> {
                    authErrorHandler.mapResponseError(error)
                }
            }

            continuation.resume(Result.Failure(errorEvent))
        }

        override fun onSuccess(response: VimeoResponse.Success<VimeoAccount>) {
            AppLogger.debug("$authType success")
            val user = response.data.user
            // A successful response without a user still ends as Failure(ScreenEvent.Unknown).
            if (user == null) {
                continuation.resume(Result.Failure(ScreenEvent.Unknown))
            } else {
                val vimeoUser = user.toVimeoUser()
                // The id is saved under USER_ID_KEY before resuming, and only when non-null; a
                // user without an id still returns as success.
                vimeoUser.id?.let { id -> preferencesManager.saveString("USER_ID_KEY", id) }
                continuation.resume(Result.Success(vimeoUser))
            }
        }
    }
}
