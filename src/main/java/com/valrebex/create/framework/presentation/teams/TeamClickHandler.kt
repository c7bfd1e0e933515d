package com.valrebex.create.framework.presentation.teams

import teams.presentation.TeamsViewModel
import teamui.TeamUi
import teamui.TeamUiState

/**
 * Handles a click on a team in the list by updating the teams view model.
 */
class TeamClickHandler(private val receiver: TeamsViewModel) : (TeamUi) -> Unit {
    override fun invoke(team: TeamUi) {
        receiver.onTeamPicked(team.team)
        // onTeamPicked has already run, so this compares against the stored current team id, not
        // the clicked row's state.
        if (receiver.teamPreferenceManager.getSelectedTeamId() == team.team.id) {
            // team hasn't actually changed
            receiver.teamSwitchState.value = TeamUiState.Idle
        } else if (!team.team.userRole.canCreateOrEditVideo()) {
            receiver.teamSwitchState.value = TeamUiState.Failed
        } else {
            val currentManager = receiver.draftProcessManager
            // A null manager counts as no upload, so the switch proceeds immediately.
            if (currentManager?.hasUploadInProgress() == true) {
                // The confirmation dialog is shown instead of switching.
                receiver.showTeamVideoInProgress()
                receiver.teamSwitchState.value = TeamUiState.VideoUpdateInProgress(team)
            } else {
                receiver.switchToTeam(team)
            }
        }
    }
}
