/*
 * Keeps the observable list of teams shown in the picker and drives switching to a selected team.
 * On creation it fills the list from the local source, then replaces it with the remote result if
 * that fetch succeeds. A switch marks the chosen team as in progress, asks the interactor to
 * select it, publishes Completed or Failed through teamSwitchState, then rewrites that team's
 * flags. A confirmed switch first cancels the uploads that draftProcessManager reports in
 * progress, so that manager must be set from outside beforehand.
 */
package teams.presentation

import analytics.TeamsAnalyticsSender
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.team.TeamInteractor
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.beldarex.presentation.service.draft.CreateDraftProcessManager
import com.valrebex.create.framework.domain.model.RefreshPolicy
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import teams.TeamsPreferences
import teamui.TeamUi
import teamui.TeamUiState

class TeamsViewModel(
    private val teamsAnalyticsSender: TeamsAnalyticsSender,
    private val teamsInteractor: TeamInteractor,
    val teamPreferenceManager: TeamsPreferences
) : ViewModel(), TeamsAnalyticsSender by teamsAnalyticsSender {

    /**
     * While this is null, confirming a switch cancels no uploads.
     */
    internal var draftProcessManager: CreateDraftProcessManager? = null

    val teamUiList: SnapshotStateList<TeamUi> = SnapshotStateList()
    /**
     * Only the latest switch runs, because starting another cancels the previous job before it can
     * publish its result.
     */
    private var switchJob: Job? = null

    val teamSwitchState = MutableLiveData<TeamUiState>()

    init {
        viewModelScope.launch {
            teamsInteractor.fetchTeams(RefreshPolicy.LOCAL).get()
                ?.let { teams ->
                    teamUiList.addAll(teams.map {
                        // A team is flagged as an error when the user's role cannot create or edit
                        // videos.
                        TeamUi(team = it, error = !it.userRole.canCreateOrEditVideo(), inProgress = false)
                    })
                }
            val result = teamsInteractor.fetchTeams(RefreshPolicy.REMOTE)
            if (result is Result.Success) {
                val teams = result.value
                // Clearing first stops the remote teams from being appended after the local ones
                // as duplicates.
                teamUiList.clear()
                teamUiList.addAll(teams.map {
                    TeamUi(team = it, error = !it.userRole.canCreateOrEditVideo(), inProgress = false)
                })
                showTeamPicker(teams)
            }
            result.exceptionOrNull()?.let { AppLogger.e(it, "Unable to fetch teams") }
        }
    }

    /**
     * When isCanceled is true, running uploads are cancelled and the switch starts. When it is
     * false, the choice is only reported.
     */
    fun onSwitchTeamConfirmed(teamUi: TeamUi, isCanceled: Boolean) {
        onTeamVideoCreationChoice(isCanceled)
        if (isCanceled) {
            // If there is a pending upload, cancel it
            draftProcessManager?.let { manager ->
                if (manager.hasUploadInProgress()) { // Cancel pending manager upload task
                    manager.getVideoProcessingInfos()
                        ?.filterValues { it.uploadingState == ProcessingState.UPLOAD_IN_PROGRESS }
                        ?.forEach { (draftId, _) ->
                            draftProcessManager?.cancelUpload(draftId)
                        }
                }
            }
            switchToTeam(teamUi)
        }
    }

    fun switchToTeam(teamUi: TeamUi) {
        switchJob?.cancel()
        switchJob = viewModelScope.launch {
            // Marking progress before the suspending selectTeam call lets the UI show it while the
            // request runs.
            teamUiList.replaceTeamUi(teamUi.copy(inProgress = true))
            val result = teamsInteractor.selectTeam(teamUi.team)
            if (result is Result.Success) {
                teamSwitchState.value = TeamUiState.Completed
            }
            result.exceptionOrNull()?.let {
                AppLogger.e(it, "Failed to switch team")
                teamSwitchState.value = TeamUiState.Failed
            }
            // Success and Failure both end progress; error is true only when the switch did
            // not complete.
            if (result is Result.Success || result is Result.Failure) {
                teamUiList.replaceTeamUi(
                    teamUi.copy(error = teamSwitchState.value != TeamUiState.Completed, inProgress = false)
                )
            }
        }
    }

    // Puts the given item in place of the team with the same id and clears the progress flag on all others
    private fun SnapshotStateList<TeamUi>.replaceTeamUi(teamUi: TeamUi) {
        val iterator: MutableListIterator<TeamUi> = this.listIterator()
        while (iterator.hasNext()) {
            val current = iterator.next()
            // For [A, B(inProgress)] and a new A(inProgress), the list becomes [A(inProgress), B],
            // with B's flag cleared.
            iterator.set(if (teamUi.team.id == current.team.id) teamUi else current.copy(inProgress = false))
        }
    }
}
