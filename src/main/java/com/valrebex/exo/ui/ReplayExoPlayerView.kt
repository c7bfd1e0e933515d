package com.valrebex.exo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.valrebex.player.R

class ReplayExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_STATE
) : PlayerView(context, attrs, defStyleAttr) {
    /**
     * Main replay indicator and its button.
     */
    private val replayLayout: View = findViewById(R.id.exo_replay_layout)

    /**
     * Custom loading indicator, if the layout has one.
     */
    private val customLoader: View? = findViewById(R.id.custom_exo_loader)

    /**
     * Player listener that shows or hides the replay indicator on state changes.
     */
    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // A non-null value from c() hides the replay indicator and auto-show takes precedence
            // over the ended state.
            if (player?.playerError != null) {
                replayLayout.visibility = View.GONE
                setControllerAutoShow(false)
                hideController()
            } else {
                // Playback state 4 is ended.
                setReplayVisible(playbackState == 4)
            }
        }
    }

    init {
        // Pressing replay hides the indicator and plays the video again from its start.
        findViewById<View>(R.id.exo_replay).setOnClickListener {
            setReplayVisible(false)
            player?.seekTo(0)
            player?.playWhenReady = true
        }
    }

    private fun setReplayVisible(isVisible: Boolean) {
        replayLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Auto-show is turned off while replay is shown so the controller does not cover it.
        setControllerAutoShow(!isVisible)
        if (isVisible) {
            hideController()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Re-attach the player listener when the view is attached again.
        player?.apply {
            removeListener(playerListener)
            addListener(playerListener)
        }
    }

    /**
     * Without this the player would keep a reference to this view after detachment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Detach the player listener when the view is detached.
        player?.removeListener(playerListener)
    }

    override fun setPlayer(player: Player?) {
        // The listener leaves the old player so only the current player updates the replay state.
        super.getPlayer()?.apply { removeListener(playerListener) }

        super.setPlayer(player)

        // The replay indicator reflects the new player's state at once, not only after its next
        // change.
        player?.addListener(playerListener)
        // Playback state 4 is ended.
        setReplayVisible(player?.playbackState == 4)
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }
}
