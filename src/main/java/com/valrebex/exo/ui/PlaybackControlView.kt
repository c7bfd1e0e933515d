package com.valrebex.exo.ui

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Rect
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.PlayerControlView
import com.valrebex.player.R
import app.player2.PlayerFrameListener

/**
 * Player control view that animates its visibility changes and applies edge offsets
 * to the content frame of its parent [PlayerView].
 */
class PlaybackControlView(
    context: Context,
    attrs: AttributeSet?
) : PlayerControlView(context, attrs) {
    /**
     * When set to true, will animate smoothly any changes in the layout.
     */
    val animateVisibilityChanges: Boolean

    /**
     * Contains the offsets of the inner video container from its parent.
     */
    private val edgeOffsets: Rect

    /**
     * Fade transition used for changes in layout.
     */
    private val fadeTransition: Fade

    /**
     * Player listener that tracks the buffering, error and started state.
     */
    private val playerListener: PlayerListener = PlayerListener()

    /**
     * Frame listener added to the player of the parent [PlayerView], if there is one.
     */
    private var contentFrameListener: PlayerFrameListener? = null

    private val controlViews = listOf(
        findViewById<View>(R.id.exo_play),
        findViewById<View>(R.id.exo_pause)
    ).filterNotNull().toTypedArray()

    /**
     * Style attributes fall back to the PlaybackControlView style when the layout and theme set
     * none.
     */
    init {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.PlaybackControlView,
            DEFAULT_STATE, R.style.PlaybackControlView
        )
        animateVisibilityChanges = array.getBoolean(R.styleable.PlaybackControlView_animateVisibilityChanges, true)
        // Horizontal and vertical act as defaults for each side, so a start offset of 8 with
        // horizontal 4 gives left 8, right 4.
        val horizontal = array.getDimensionPixelOffset(R.styleable.PlaybackControlView_horizontalEdgeOffset, 0)
        val vertical = array.getDimensionPixelOffset(R.styleable.PlaybackControlView_verticalEdgeOffset, 0)
        edgeOffsets = Rect().apply {
            left = array.getDimensionPixelOffset(R.styleable.PlaybackControlView_startEdgeOffset, horizontal)
            top = array.getDimensionPixelOffset(R.styleable.PlaybackControlView_topEdgeOffset, vertical)
            right = array.getDimensionPixelOffset(R.styleable.PlaybackControlView_endEdgeOffset, horizontal)
            bottom = array.getDimensionPixelOffset(R.styleable.PlaybackControlView_bottomEdgeOffset, vertical)
        }
        // The TypedArray is recycled only after every attribute has been read.
        array.recycle()

        fadeTransition = Fade().apply {
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            // Targeting only this view keeps the fade from animating sibling views in the same
            // parent.
            addTarget(this@PlaybackControlView)
        }
    }

    override fun hide() {
        animateLayoutChange()
        super.hide()
    }

    override fun show() {
        // Controls stay hidden after an error or before playback has left idle or buffering.
        if (playerListener.hasError || !playerListener.hasStarted) {
            return
        }
        animateLayoutChange()
        super.show()

        // If we are buffering, we don't want the controls to show.
        if (playerListener.isBuffering) {
            // super.show() may have shown play and pause, so they are hidden again while buffering.
            controlViews.forEach { it.visibility = View.GONE }
        }
    }

    private fun animateLayoutChange() {
        if (!animateVisibilityChanges) {
            return
        }
        (parent as? ViewGroup)?.run {
            // Ending running transitions first stops a second show or hide from stacking on a fade
            // still in progress.
            TransitionManager.endTransitions(this)
            TransitionManager.beginDelayedTransition(this, fadeTransition)
        }
    }

    /**
     * Set a fullscreen button click listener and also makes the button visible.
     */
    fun setOnFullscreenClickListener(listener: View.OnClickListener) {
        val fullscreenButton = findViewById<View>(R.id.exo_fullscreen)
        if (fullscreenButton != null) {
            fullscreenButton.visibility = View.VISIBLE
            fullscreenButton.setOnClickListener(listener)
        }
    }

    override fun setPlayer(player: Player?) {
        // Cleanup the previous listener and player view content frame listener prior
        // to assigning a new player.
        getPlayer()?.apply {
            // Both listeners are removed from the old player so it no longer drives this view once
            // replaced.
            removeListener(playerListener)
            contentFrameListener?.let { removeListener(it) }
            contentFrameListener = null
        }

        super.setPlayer(player)

        if (player == null) {
            // Without a player no content frame listener is needed.
            return
        }

        // Listen to the new player and apply its current state.
        player.addListener(playerListener)
        // Syncs buffering and started flags with the player's current state, since no change
        // callback fires for it.
        playerListener.onPlayerStateChanged(player.playWhenReady, player.playbackState)

        val pv: PlayerView? = parent as? PlayerView
        pv?.let {
            val aspectRatioFrameLayout = it.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)
            // The offsets become padding of the content frame so the video sits inside them.
            aspectRatioFrameLayout?.setPadding(
                edgeOffsets.left,
                edgeOffsets.top,
                edgeOffsets.right,
                edgeOffsets.bottom
            )
            // Stays null unless the parent PlayerView already has a player to attach to.
            contentFrameListener = PlayerFrameListener(
                playerView = it,
                listener = this@PlaybackControlView,
                rect = Rect(),
                color = ContextCompat.getColor(
                    context,
                    R.color.exo_buffering_background
                )
            ).run {
                // Kept only when it could be added to the player view's player.
                it.player?.let { viewPlayer ->
                    viewPlayer.addListener(this)
                    this
                }
            }

            // Disable the change transitions of the content frame's layout.
            if (animateVisibilityChanges) {
                val customLoader = it.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)
                // Only CHANGING and CHANGE_* types are disabled, so child appear and disappear
                // animations still run.
                customLoader?.layoutTransition = LayoutTransition().apply {
                    disableTransitionType(LayoutTransition.CHANGING)
                    disableTransitionType(LayoutTransition.CHANGE_APPEARING)
                    disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
                }
            }
        }
    }

    private inner class PlayerListener : Player.Listener {
        var isBuffering = false
        var hasError = false
        var hasStarted = false

        override fun onPlayerError(error: PlaybackException) {
            // Hiding the controls on error; show() refuses to show them until hasError clears.
            hasError = true
            hide()
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Playback state 2 is buffering, 1 is idle.
            isBuffering = playbackState == 2 || playbackState == 1
            // Idle counts as buffering here, so controls are hidden both before start and while
            // loading.
            if (isBuffering) {
                controlViews.forEach {
                    it.visibility = View.GONE
                }
            }

            if (!hasStarted) {
                // Once true it is never reset, even when the player is replaced.
                hasStarted = !isBuffering
            }

            // Entering idle or buffering after an error clears the error flag and allows controls
            // again.
            if (hasError && isBuffering) {
                // Buffering again after an error clears the error state.
                hasError = false
            }
        }
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }
}
