/*
 * Closed set of four states, where only VideoUpdateInProgress carries data, a TeamUi.
 */
package teamui

sealed class TeamUiState {
    object Idle: TeamUiState()
    object Failed: TeamUiState()
    data class VideoUpdateInProgress(val teamUi: TeamUi): TeamUiState()
    object Completed: TeamUiState()
}
