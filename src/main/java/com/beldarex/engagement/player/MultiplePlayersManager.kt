/*
 * Starts video playback in the visible cells of a staggered-grid RecyclerView once scrolling
 * settles, and pauses it while the list moves. Scroll-state changes and list updates call a
 * debounced lambda. After 200 ms, that lambda scans the visible adapter positions and gives each
 * playable holder with a video id its own PlayerAssignment from the creation strategy, up to the
 * strategy's limit. Each assignment fetches its URL on IO, moves the player onto the holder's view
 * and plays at least 2 s after loading began.
 */
package com.beldarex.engagement.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MultiplePlayersManager(
    private val videoUrlProvider: VideoUrlProvider,
    private val layoutManager: StaggeredGridLayoutManager,
    private val recyclerView: RecyclerView,
    val creationStrategy: ManagersCreationStrategy,
    scope: CoroutineScope,
) : RecyclerView.OnScrollListener() {
    abstract class PlayableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract val playerView: PlayerView
        abstract val vimeoVideoId: String?
        abstract fun inflatePlayerViewIfNeeded()
    }

    /**
     * Per-span buffers that the layout manager fills in place, so their size must equal spanCount.
     */
    private val firstVisible = IntArray(layoutManager.spanCount)
    private val lastVisible = IntArray(layoutManager.spanCount)

    /**
     * Assigned once in init; a call with force false starts no videos but still cancels any
     * pending run.
     */
    private val playVideosInVisibleHolders: (force: Boolean) -> Unit

    init {
        recyclerView.addOnScrollListener(this)
        // Debounced: each call cancels the pending run and waits before starting the visible videos
        var job: Job? = null
        playVideosInVisibleHolders = { force ->
            job?.cancel()
            job = scope.launch {
                delay(200L)
                if (force) {
                    layoutManager.findFirstVisibleItemPositions(firstVisible)
                    layoutManager.findLastVisibleItemPositions(lastVisible)
                    var count = 0
                    (firstVisible.minOrNull() ?: 0).rangeTo(lastVisible.maxOrNull() ?: 0).forEach {
                        // count is the number of assignments handed out so far, and the scan stops
                        // once the strategy says that number is the limit.
                        if (creationStrategy.isLimitReached(count)) return@launch
                        val playableViewHolder = recyclerView.findPlayableHolderForAdapter(it)
                        val vimeoVideoId = playableViewHolder?.vimeoVideoId
                        if (playableViewHolder != null && vimeoVideoId != null) {
                            // count grows only for holders with a video id, so each playing holder
                            // gets a distinct assignment index.
                            val playerAssignment = creationStrategy[count++]
                            playableViewHolder.inflatePlayerViewIfNeeded()
                            loadVideoUrlAndPlayAfterDelay(
                                playerAssignment,
                                playableViewHolder.playerView,
                                vimeoVideoId
                            )
                        }
                    }
                }
            }
        }
    }

    private fun RecyclerView.findPlayableHolderForAdapter(position: Int) =
        findViewHolderForAdapterPosition(position) as? PlayableViewHolder

    private fun CoroutineScope.loadVideoUrlAndPlayAfterDelay(
        playerAssignment: PlayerAssignment,
        playerView: PlayerView,
        videoId: String
    ) = launch(Dispatchers.Main) {
        val videoPlayer = playerAssignment.manager

        val loadingStartTime = System.currentTimeMillis()
        // Only the URL lookup runs on IO, and the player calls stay on Main.
        val result = withContext(Dispatchers.IO) { videoUrlProvider.provideVideoUrl(videoId) }
        result.onSuccess {
            videoPlayer.setSourceUrl(it, false)
            playerAssignment.switchTargetView(playerView)
        }
        // On failure the player is stopped and play is never reached.
        result.onError {
            videoPlayer.stop(true)
            return@launch
        }

        // Playback starts no earlier than 2 seconds after loading began
        val loadingDuration = System.currentTimeMillis() - loadingStartTime
        // For example, a 500 ms load waits 1500 ms more, and a 2500 ms load plays at once.
        val delayDuration = 2000L - loadingDuration
        if (delayDuration > 0) {
            delay(delayDuration)
        }

        videoPlayer.play()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun playVideosIfNeeded(idling: Boolean = recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
        playVideosInVisibleHolders(idling)
        if (!idling) {
            // While scrolling, every assigned player is paused, and the forced-false run above
            // cancels any pending start.
            creationStrategy.forEach { it.manager.pause() }
        }
    }

    /**
     * Gates only list-change triggers; scroll-state changes play regardless.
     */
    var isAllowedToPlay = false

    fun onCurrentListChanged(previousList: List<*>, currentList: List<*>) {
        if (isAllowedToPlay) {
            playVideosIfNeeded()
        }
    }

    private var wasIdle = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val isIdle = newState == RecyclerView.SCROLL_STATE_IDLE
        // Only idle/non-idle transitions act, so DRAGGING to SETTLING is ignored.
        if (wasIdle == isIdle) {
            return
        }
        playVideosIfNeeded(isIdle)
        wasIdle = isIdle
    }

    fun release() {
        creationStrategy.forEach { it.release() }
    }
}
