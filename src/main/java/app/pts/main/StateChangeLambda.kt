/*
 * Forwards each player state to the view model and may open a feedback prompt when playback
 * finishes. The prompt is skipped under 80% progress, for a fallback edit session, or when a
 * comment is already valid for the hash.
 */
package app.pts.main

import androidx.lifecycle.viewModelScope
import app.player2.ExoplayerManagerStateData
import app.video.player.VideoPlayer.PlaybackStatus
import kotlinx.coroutines.launch

internal class StateChangeLambda(private val viewModel: PreviewViewModel) {
    suspend operator fun invoke(event: ExoplayerManagerStateData) {
        viewModel.onPlayerStateChanged(event.state)
        when (event.state) {
            PlaybackStatus.FINISHED -> {
                // no feedback prompt before 80% of the clip was played
                if (viewModel.getProgress() < 0.8) {
                    return
                }
                val video = viewModel.videoFlow.value
                if (video.editSession.isFallback) {
                    return
                }
                // Read now so the launched check uses this video even if the flow changes before
                // it runs.
                val hash = video.hash
                // Launched rather than awaited, so invoke returns before the comment check
                // completes.
                viewModel.viewModelScope.launch {
                    val isCommentValid = viewModel.talnoLioResourceManager.isCommentValid(hash)
                    if (isCommentValid) {
                        return@launch
                    }
                    viewModel.scoreScreenAction.value = viewModel.talnoLioResourceManager.getFeedbackState()
                }
            }
            else -> {
            }
        }
    }
}
