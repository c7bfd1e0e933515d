package com.valrebex.create.framework.presentation.teams

import teams.presentation.TeamsViewModel
import teamui.TeamUi
import teamui.TeamUiState
import utils.ViewVisibilityUtils

/**
 * Handles a click on a team in the list by updating the teams view model.
 */
class TeamClickHandler(private val receiver: TeamsViewModel) : (TeamUi) -> Unit {
    override fun invoke(team: TeamUi) {
        receiver.onTeamSelected(team.team)
        // onTeamSelected has already run, so this compares against the stored current team id, not
        // the clicked row's state.
        if (receiver.teamPreferenceManager.getCurrentTeamId() == team.team.id) {
            // team hasn't actually changed
            receiver.teamSwitchState.value = TeamUiState.Idle
        } else if (ViewVisibilityUtils.isRestricted(team.team)) {
            receiver.teamSwitchState.value = TeamUiState.Failed
        } else {
            val currentManager = receiver.draftProcessManager
            // A null manager counts as no upload, so the switch proceeds immediately.
            if (currentManager?.hasUploadInProgress() == true) {
                // The confirmation dialog is shown instead of switching.
                receiver.onScreenViewed()
                receiver.teamSwitchState.value = TeamUiState.VideoUpdateInProgress(team)
            } else {
                receiver.switchToTeam(team)
            }
        }
    }
}
