package app.pts.main

import androidx.collection.d_2
import app.player2.PlayerStateData
import app.video.player.VideoPlayer.PlayerState

internal class StateChangeLambda(private val viewModel: PreviewViewModel) {
    suspend operator fun invoke(event: PlayerStateData) {
        viewModel.onPlayerStateChanged(event.state)
        when (event.state) {
            PlayerState.VIDEO_COMPLETED -> {
                // no feedback prompt before 80% of the clip was played
                if (viewModel.currentProgress() < 0.8) {
                    return
                }
                val video = viewModel.videoFlow.value
                // Fallback edit sessions never get a feedback prompt.
                if (video.editSession.isFallback) {
                    return
                }
                // The hash is captured now, so the check below uses this video even if videoFlow
                // changes meanwhile.
                val hash = video.hash
                d_2.y(viewModel, null, 0, {
                    // A valid stored comment means feedback was already given, so no prompt is
                    // shown.
                    val isCommentValid = viewModel.talnoLioResourceManager.isCommentValid(hash)
                    if (isCommentValid) {
                        return@y
                    }
                    viewModel.clipStateLiveData.value = viewModel.talnoLioResourceManager.getFeedbackState()
                }, 3)
            }
            else -> {
            }
        }
    }
}
