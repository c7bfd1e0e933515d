/*
 * Holds Compose state for a home header: the current user, the selected team, and a flag that is
 * true when more than one team is fetched. Construction launches three coroutines in the given
 * scope. User changes trigger a remote team refresh, team events overwrite the selection, and a
 * one-off load reads the cached team and user and then refreshes locally.
 */
package download

import account.login.TeamEventDelegate
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.data.team.TeamInteractor
import app.user.remote.VimeoUserRepository
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.create.framework.presentation.teams.TeamsBottomSheetFragment
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger

class TeamSelectorPresenter(
    private val location: String,
    private val fragment: Fragment,
    private val scope: CoroutineScope,
    private val teamEventDelegate: TeamEventDelegate,
    private val teamInteractor: TeamInteractor,
    private val vimeoUserRepository: VimeoUserRepository
) : HomeHeaderController {

    override val settingsAction = {
        fragment.run {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
    }

    override val showTeamsAction = {
        val teamsBottomSheet = TeamsBottomSheetFragment().apply {
            arguments = bundleOf(
                "KEY_LOCATION" to location
            )
        }
        teamsBottomSheet.show(fragment.childFragmentManager, "TeamsBottomSheetFragment")
    }

    /**
     * The private setters mean only this presenter's coroutines write the state that Compose
     * reads.
     */
    override var userState by mutableStateOf<VimeoUser?>(value = null)
        private set

    override var teamState by mutableStateOf<Team?>(value = null)
        private set

    override var loadingState by mutableStateOf(value = false)
        private set

    init {
        vimeoUserRepository.observe().onEach {
            userState = it
            refreshTeams(RefreshPolicy.REMOTE)
        }.launchIn(scope)

        teamEventDelegate.observe().onEach {
            teamState = it
        }.launchIn(scope)

        // The user is read before refreshTeams runs, so the refresh sees it. Values already set by
        // the observers are overwritten here.
        scope.launch {
            teamState = teamInteractor.getSelectedTeam(RefreshPolicy.LOCAL).get()
            userState = vimeoUserRepository.get().get()
            refreshTeams(RefreshPolicy.LOCAL)
        }
    }

    private suspend fun refreshTeams(refreshPolicy: RefreshPolicy) {
        // With no user, or a guest user, both states are cleared and no fetch happens.
        val user = userState ?: run {
            loadingState = false
            teamState = null
            return
        }
        if (user.isGuest) {
            loadingState = false
            teamState = null
            return
        }
        val teams = teamInteractor.fetchTeams(refreshPolicy)
        if (teams is Result.Success) {
            // Two or more teams give true. One team or none gives false.
            loadingState = teams.value.size > 1
            // The result is null when no fetched team has the stored selected id.
            teamState = teams.value.find { teamInteractor.getSelectedTeamId() == it.id }
        }
        // When the fetch fails with an exception, it is logged and both states are reset, as in
        // the no-user case.
        teams.exceptionOrNull()?.let {
            AppLogger.LoggerHolder.error(it, "Failed to fetch teams")
            loadingState = false
            teamState = null
        }
    }
}
