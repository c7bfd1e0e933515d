/*
 * Ties one VideoPlayer to whichever PlayerView currently shows it. switchTargetView moves the
 * player's output from the remembered view to the new one, and player callbacks fade that view out
 * on error or whenever playback is not running. release detaches the listener, releases the player
 * and unbinds the remembered view.
 */
package com.beldarex.engagement.player

import android.view.View
import androidx.transition.TransitionManager
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import app.video.player.VideoPlayer

class PlayerAssignment(val manager: VideoPlayer) : Player.Listener {

    init {
        manager.playerView.addListener(this)
    }

    private fun changeVisibility(isVisible: Boolean) {
        // Before the first switchTargetView no view is remembered, so visibility changes do
        // nothing.
        val playerView = playerView ?: return
        TransitionManager.beginDelayedTransition(playerView, FADE_TRANSITION)
        playerView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onPlayerError(error: PlaybackException) {
        changeVisibility(false)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        changeVisibility(manager.isPlaying)
    }

    fun release() {
        manager.playerView.removeListener(this)
        manager.release()
        // Unbinds the view so it no longer refers to the released player.
        playerView?.player = null
        playerView = null
    }

    private var playerView: PlayerView? = null

    fun switchTargetView(newPlayerView: PlayerView) {
        // The old view is null on the first switch.
        PlayerView.switchTargetView(manager.playerView, playerView, newPlayerView)
        playerView = newPlayerView
    }
}
