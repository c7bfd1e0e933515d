/*
 * Session state for the splash flow: three one-shot actions fired by the session coroutines, the
 * logout handler they use, and a user fetch that prefers the locally stored user.
 */
package app.session

import app.core.LogoutHandler
import logging.AppLogger
import logging.NonFatalExceptionsLogger
import app.user.remote.UserRepository
import app.viewmodel.BaseViewModel2
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.user.VimeoUser

class UserSessionViewModel(
    private val userInteractor: UserRepository,
    private val logger: NonFatalExceptionsLogger,
    val logoutHandler: LogoutHandler
) : BaseViewModel2() {

    val logoutAction = ActionLiveData()
    val userErrorAction = ActionLiveData()
    val userLoadedAction = ActionLiveData()

    /**
     * Only an exception thrown by the local read triggers the remote fallback; a Failure returned
     * by the local call is passed through unchanged, and an exception from the remote call is not
     * caught here.
     */
    suspend fun fetchUser(): Result<VimeoUser> =
        try {
            userInteractor.getVimeoUser2(RefreshPolicy.LOCAL)
        } catch (exception: Exception) {
            AppLogger.logError(exception, "Unable to obtain local acmevid user")
            logger.log("Unable to obtain local acmevid user ${exception.stackTraceToString()}")
            // The remote holder result is mapped case by case, so the caller gets a Result of the
            // user itself.
            when (val result = userInteractor.getUserHolder(RefreshPolicy.REMOTE)) {
                is Result.Success -> {
                    Result.Success(result.value.vimeoUser)
                }
                is Result.Failure -> {
                    Result.Failure(result.exception)
                }
                is Result.Progress -> {
                    Result.Progress(result.progress)
                }
            }
        }
}
