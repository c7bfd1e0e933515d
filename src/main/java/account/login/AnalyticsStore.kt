package account.login

import com.beldarex.common.eventdelegate.SharedFlowEventDelegate
import com.beldarex.common.logout.LogoutAware
import com.valrebex.create.framework.domain.model.user.Team
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app's [TeamEventDelegate]: observers get the last team chosen or synced, until logout
 * forgets it.
 */
class AnalyticsStore(
    private val teams: MutableSharedFlow<Team> = MutableSharedFlow(replay = 1, extraBufferCapacity = 1)
) : SharedFlowEventDelegate<Team>(teams), TeamEventDelegate, LogoutAware {

    override fun clearOnLogout() {
        teams.resetReplayCache()
    }
}
