/*
 * Re-authenticates the current user after an intercepted request fails, then either retries that
 * call or forces a logout. The constructor registers this object with the interceptor, which
 * reaches the retry flag through getRetryInProgress. onRetryRequested starts a coroutine on
 * GlobalScope that revalidates a guest with the stored password and username, or logs other users
 * in with the access token, AppsFlyer id and selected team key. On success the retry flag is
 * cleared and the call retried; on failure or an exception proceedForceLogout runs, and both flags
 * are reset at the end.
 */
package session

import com.beldarex.common.error.NonFatalException
import com.beldarex.domain.util.get
import com.beldarex.domain.util.pass
import com.valrebex.create.framework.domain.model.RefreshPolicy
import app.user.remote.AppsFlyerRepository
import app.user.remote.RemoteUserApi
import app.user.remote.UserRepository
import auth.GuestCredsProvider
import auth.VimeoTokenProvider
import app.data.team.TeamInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent
import logging.NonFatalExceptionsLogger
import analytics.UnauthorizedHandler

/**
 * Handles failed requests reported by the interceptor: the user is authenticated again and the call is retried,
 * otherwise a forced logout is performed
 **/
class MagistoAuthListener constructor(
    private val vimeoTokenProvider: VimeoTokenProvider,
    private val appsFlyerRepository: AppsFlyerRepository,
    magistoApiInterceptor: AuthInterceptor,
    private val magistoRepository: RemoteUserApi,
    private val userInteractor: UserRepository,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    private val userUnauthorizedResponseHandler: UnauthorizedHandler,
    private val guestCredsProvider: GuestCredsProvider,
    private val teamInteractor: TeamInteractor,
) : KoinComponent, RetryHandler {

    private val coroutineScope: CoroutineScope = GlobalScope
    private val retryInProgress: AtomicBoolean = AtomicBoolean(false)
    // Held for the whole attempt, its retry included, while retryInProgress, which holds requests
    // back in the interceptor, is cleared before the retry.
    private val attemptInProgress: AtomicBoolean = AtomicBoolean(false)

    init {
        // Done in init so the interceptor can reach this handler once construction finishes.
        magistoApiInterceptor.authState = this
    }

    override fun onRetryRequested(callRetry: () -> Unit, code: Int) {
        // Only one re-authentication runs at a time; a failed request arriving while an attempt
        // runs (its retry included) is dropped, and its call is not retried.
        if (!attemptInProgress.compareAndSet(false, true)) {
            return
        }
        // Set before the coroutine starts, so the flag is already up when this method returns.
        retryInProgress.set(true)
        coroutineScope.launch {
            try {
                // Reads the locally cached user only; a null user throws, and the catch below
                // turns that into a forced logout.
                val user = userInteractor.getUserHolder(RefreshPolicy.LOCAL).get()
                if (user == null) {
                    throw NullPointerException("User must be inited")
                }
                if (user.isGuest) {
                    val userPassword = guestCredsProvider.getPassword()
                        ?: throw NullPointerException("User password is required")
                    magistoRepository.validate(
                        userPassword,
                        user.magistoUser.username
                    ).pass(
                        failureBlock = {
                            val exceptionMessage = it.message
                            proceedForceLogout(code, exceptionMessage)
                        },
                        successBlock = {
                            retryInProgress.set(false)
                            callRetry()
                        }
                    )
                } else {
                    // With no access token the coroutine ends with neither a retry nor a logout,
                    // though finally still clears both flags.
                    val userToken = vimeoTokenProvider.getAccessToken() ?: return@launch
                    // The team key is fetched only when a team is selected; otherwise an empty
                    // string is sent.
                    val selectedTeamId = teamInteractor.getSelectedTeam(RefreshPolicy.LOCAL)
                        .get()
                        ?.let { team -> teamInteractor.fetchTeamKey(team).get() }

                    magistoRepository.loginWithCredentials(
                        appsFlyerRepository.getAppsFlyerId().orEmpty(),
                        userToken,
                        selectedTeamId.orEmpty()
                    ).pass(
                        failureBlock = {
                            val exceptionMessage = it.message
                            proceedForceLogout(code, exceptionMessage)
                        },
                        successBlock = {
                            retryInProgress.set(false)
                            callRetry()
                        }
                    )
                }
            } catch (e: Exception) {
                // Catches the null checks above as well as failures thrown by the repository
                // calls.
                proceedForceLogout(code, e.message)
            } finally {
                // On success retryInProgress was already cleared before callRetry, so the retried
                // call is not held back, while attemptInProgress stays set until the retry
                // returns.
                retryInProgress.set(false)
                attemptInProgress.set(false)
            }
        }
    }

    override fun getRetryInProgress(): AtomicBoolean {
        // Returns the shared instance rather than its value, so the caller sees later changes.
        return retryInProgress
    }

    private fun proceedForceLogout(code: Int, exceptionMessage: String?) {
        // Stored guest credentials are cleared on every forced logout, whatever the failure was.
        guestCredsProvider.clear()

        // For code 401 and message "x" this reads "VimeoCreateInterceptor: intercept: response
        // code = 401, proceed force logout, error message = x".
        val errorMessage =
            "VimeoCreateInterceptor: intercept: response code = $code, proceed force logout, " +
                "error message = $exceptionMessage"
        nonFatalExceptionsLogger.log(errorMessage)
        nonFatalExceptionsLogger.report(NonFatalException(errorMessage))

        // The unauthorized handler runs only while the token provider still reports a logged-in
        // user; otherwise the failure is just logged and reported.
        if (vimeoTokenProvider.isLoggedIn()) {
            userUnauthorizedResponseHandler.handleUnauthorized(code)
        }
    }
}
