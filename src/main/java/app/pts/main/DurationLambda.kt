/*
 * Passes a playback position and the player view's current duration to the view model's progress
 * update.
 */
package app.pts.main

import app.video.player.VideoPlayer

internal class DurationLambda(private val viewModel: PreviewViewModel, private val session: VideoPlayer) {
    suspend operator fun invoke(position: Long) = viewModel.updateProgress(position, session.playerView.duration)
}
