/*
 * Drives video previews in a list of styles with a fixed pool of three players. Each Assignment
 * wraps one VideoPlayer and tracks which PlayableViewHolder currently shows it. When scrolling
 * settles, each completely visible position is handed the player at its position modulo three.
 * That player moves to the holder and either starts its video or reloads it. Host lifecycle events
 * pause, resume or release all three players, so the manager must be registered both as a scroll
 * listener and as a lifecycle observer.
 */
package com.beldarex.presentation.ui.style.view

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import app.video.player.EngagementPreferences
import app.video.player.VideoPlayer

internal class StylesVideoPlayersManager(
    context: Context,
    factory: Factory,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener(),
    LifecycleEventObserver {

    internal class Factory(delegate: EngagementPreferences) : EngagementPreferences by delegate

    /**
     * Registers itself on the player view at construction and sets repeat-all, so its visibility
     * callbacks work before any holder is attached.
     */
    internal class Assignment(val manager: VideoPlayer) : Player.Listener {
        init {
            manager.setRepeatMode(VideoPlayer.RepeatMode.ALL)
            manager.playerView.addListener(this)
        }

        private var current: PlayableViewHolder? = null

        private val playerView get() = current?.playerView

        /**
         * Shows the current holder's player view only while the player is playing and ready, so
         * buffering, paused and idle states hide it.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // playback state 3 means the player is ready
            playerView?.visibility = if (playWhenReady && playbackState == 3) View.VISIBLE else View.INVISIBLE
        }

        override fun onPlayerError(error: PlaybackException) {
            playerView?.visibility = View.INVISIBLE
        }

        fun pause() {
            manager.pause()
        }

        fun resume() {
            // Only restarts a player that has already been given a source, so a player that was
            // never assigned stays idle on resume.
            manager.url?.let { manager.play() }
        }

        fun switchTo(holder: PlayableViewHolder) {
            // Clears the previous holder's link only if it still points at this player, so a
            // holder already taken over by another assignment keeps its link.
            if (current !== holder && current?.manager === manager) {
                current?.manager = null
            }
            current = holder
            holder.manager = manager
            // A holder without a URL keeps the player attached, but nothing is loaded. A matching
            // URL resumes playback instead of reloading the video.
            holder.videoUrl?.let {
                val url = manager.url
                if (url != it) {
                    manager.stop(true)
                    manager.setSourceUrl(it, true)
                } else {
                    manager.play()
                }
            }
        }

        fun release() {
            manager.release()
        }
    }

    private val assignments: Array<Assignment> = Array(3) {
        Assignment(factory.create(context))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                assignments.forEach { it.resume() }
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Players are released on destroy; on stop they stay paused from ON_PAUSE.
                assignments.forEach { it.release() }
            }
            Lifecycle.Event.ON_PAUSE -> {
                assignments.forEach { it.pause() }
            }
            else -> {
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideosInVisibleHolders(recyclerView)
        }
    }

    private fun playVideosInVisibleHolders(recyclerView: RecyclerView) {
        // Only completely visible items get players here, and only after scrolling has become
        // idle.
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        (firstVisibleItemPosition..lastVisibleItemPosition).forEach { index ->
            (recyclerView.findViewHolderForAdapterPosition(index) as? PlayableViewHolder)?.let {
                // the three players are reused in turn across positions
                val assignment = assignments[index % 3]
                // For example, positions 4, 5 and 6 get players 1, 2 and 0. If positions 3 and 6
                // were both visible, both would take player 0 and the later one would win.
                assignment.switchTo(it)
            }
        }
    }
}
