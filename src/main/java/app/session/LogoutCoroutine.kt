package app.session

import android.app.Activity
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.LogoutType
import com.valrebex.create.util.deeplink.Destination

class LogoutCoroutine(
    private val viewModel: UserSessionViewModel,
    private val activity: Activity,
    private val logoutType: LogoutType,
    private val destination: Destination?
) {

    /**
     * Logs out through the shared handler; the destination stays on the splash intent, which the
     * login screen is opened with, so navigation can resume after login.
     */
    suspend operator fun invoke() {
        val result = viewModel.logoutHandler.logout(
            activity = activity,
            logoutType = logoutType
        )
        // Success and failure both fire logoutAction, so the screen leaves the session even if
        // logout failed; Progress sends nothing.
        when (result) {
            is Result.Success, is Result.Failure -> {
                viewModel.logoutAction.sendAction()
            }
            is Result.Progress -> Unit
        }
    }
}
