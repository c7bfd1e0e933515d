/*
 * Plays a list of transcript clips as one continuous timeline. setClips cuts each file into ranges
 * that skip disabled elements and records each range in clipInfos. It then gives the ranges to
 * ExoPlayer as one concatenated source, so media item index i matches clipInfos[i]. Player
 * callbacks map ExoPlayer states into stateFlow, and they start or stop a coroutine that polls
 * positions into the flows. Seeks turn a timeline position into a clip index and an offset, and
 * beginSeek holds a dragged position until a seek runs.
 */
package app.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.FileDataSource
import com.valrebex.player.di.ExoPlayerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import em.TextElementUi
import em.TranscriptClipUi

class ClipPlayer(context: Context): ClipManager, Player.Listener {
    private val exoPlayer: ExoPlayer = ExoPlayerProvider.newBuilder()
        .setTrackSelector(DefaultTrackSelector(context))
        .build()
        .apply {
            addListener(this@ClipPlayer)
            // EXACT makes seeks land on the requested position rather than a nearby sync frame, so
            // the offsets computed here match where playback resumes.
            setSeekParameters(SeekParameters.EXACT)
        }
    private val scope: CoroutineScope = GlobalScope
    private val currentPositionFlow = MutableStateFlow(0L)
    private val durationFlow = MutableStateFlow(0L)
    private val timelinePositionFlow = MutableStateFlow(0L)
    private val stateFlow = MutableStateFlow(PlayerState.IDLE)
    private val clipInfos: MutableList<MediaClipInfo> =
        mutableListOf<MediaClipInfo>()
    /**
     * Holds the last state passed to updatePlaybackState; it starts as null so the first callback
     * is never skipped as a duplicate.
     */
    private var playbackState: PlayerState? = null
    private var positionJob: Job? = null
    /**
     * While true, getCurrentFilePosition and getCurrentFilePath use seekClipIndex and the dragged
     * position rather than the player's current item.
     */
    private var seeking = false
    private var seekClipIndex = 0

    override val currentPosition get() = currentPositionFlow.asStateFlow()

    override val timelinePosition get() = timelinePositionFlow.asStateFlow()

    /**
     * Returns the position within the source file as the clip's file start plus the offset into
     * the clip. With clips 0..1000 at timeline 0 and 2000..3000 at timeline 1000, beginSeek(1500)
     * picks index 1 and gives 2000 + (1500 - 1000) = 2500.
     */
    override fun getCurrentFilePosition(): Long {
        val index = if (seeking) seekClipIndex else player.currentMediaItemIndex
        return clipInfos[index].startTime +
                if (seeking) currentPositionFlow.value - clipInfos[index].playStartPosition
                else player.currentPosition
    }

    override val clips: List<MediaClipInfo>
        get() = clipInfos

    override val duration get() = durationFlow.asStateFlow()
    override val state get() = stateFlow.asStateFlow()
    override val isPlaying get() = (exoPlayer.playWhenReady
            && exoPlayer.playbackState == Player.STATE_READY)
    override val player: ExoPlayer get() = exoPlayer

    private fun updatePlaybackState(value: PlayerState) {
        // A repeated call with the same state returns early, so a running polling job is not
        // restarted.
        if (playbackState == value) {
            return
        }

        playbackState = value
        val newPlaybackState = exoPlayer.playbackState.mapPlayerState()
        stateFlow.value = newPlaybackState
        when (value) {
            PlayerState.STARTED,
            PlayerState.BUFFERING -> {
                // Cancels any earlier job so only one loop polls at a time.
                positionJob?.cancel()
                // Polls the player positions while playback is running
                positionJob = scope.launch {
                    // Loops while this coroutine stays active, so cancelling positionJob
                    // ends polling.
                    while (isActive) {
                        // Reads the player on the main thread, while the delay runs outside that
                        // block so the main thread is not held between polls.
                        withContext(Dispatchers.Main) {
                            // Player positions are relative to the current clip, so the clip's
                            // timeline start is added. For example, 500 ms into a clip that starts
                            // at 1000 gives 1500, clamped to 0..duration.
                            val start = clipInfos[player.currentMediaItemIndex].playStartPosition
                            val newPlayerPosition =
                                (exoPlayer.currentPosition + start).coerceIn(0..durationFlow.value)
                            val newTimelinePosition =
                                (exoPlayer.bufferedPosition + start).coerceIn(0..durationFlow.value)

                            if (currentPositionFlow.value != newPlayerPosition)
                                currentPositionFlow.value = newPlayerPosition
                            if (timelinePositionFlow.value != newTimelinePosition)
                                timelinePositionFlow.value = newTimelinePosition
                        }
                        delay(TIMELINE_POSITION_REFRESH_INTERVAL_MS)
                    }
                }
            }
            else -> {
                positionJob?.cancel()
            }
        }
    }

    private fun Int.mapPlayerState() = when (this) {
        Player.STATE_BUFFERING -> PlayerState.BUFFERING
        // isPlaying here is this class's property, so READY with playWhenReady false maps to
        // PAUSED.
        Player.STATE_READY -> if (isPlaying) PlayerState.STARTED else PlayerState.PAUSED
        Player.STATE_ENDED -> PlayerState.FINISHED
        else -> PlayerState.IDLE
    }

    override fun play() {
        player.play()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        updatePlaybackState(exoPlayer.playbackState.mapPlayerState())
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        updatePlaybackState(playbackState.mapPlayerState())
    }

    override fun pause() {
        player.pause()
    }

    override fun seekTo(position: Long) {
        currentPositionFlow.value = position
        // Picks the last clip that starts at or before position. With starts 0 and 1000, position
        // 1500 gives clip 1 at offset 500.
        val clipIndex = clipInfos.indexOfLast { it.playStartPosition <= position }
        val clipPosition = position - clipInfos[clipIndex].playStartPosition
        exoPlayer.seekTo(clipIndex, clipPosition)
        seeking = false
    }

    override fun release() {
        exoPlayer.pause()
        exoPlayer.release()
        exoPlayer.removeListener(this)
    }

    override fun beginSeek(position: Long) {
        if (!seeking) {
            // Stops polling so the player's position does not overwrite the dragged position in
            // currentPositionFlow.
            positionJob?.cancel()
        }
        seekClipIndex = clipInfos.indexOfLast { it.playStartPosition <= position }
        seeking = true
        currentPositionFlow.value = position
    }

    override fun seekTo(clipUi: TranscriptClipUi, elementUi: TextElementUi) {
        seeking = true
        // Matches a clip from the same file whose file range holds the element's start. For
        // example, start 2500 falls in 2000..3000, giving offset 500 and timeline position 1500.
        seekClipIndex = clipInfos.indexOfLast {
            it.filePath == clipUi.filePath
                    && elementUi.startTime >= it.startTime
                    && elementUi.startTime <= it.endTime
        }
        val clipPosition = elementUi.startTime - clipInfos[seekClipIndex].startTime
        currentPositionFlow.value = clipInfos[seekClipIndex].playStartPosition + clipPosition
        exoPlayer.seekTo(seekClipIndex, clipPosition)
        seeking = false
    }

    override fun resetToStart() {
        seekTo(0)
        player.play()
    }

    override fun getCurrentFilePath(): String =
        clipInfos[if (seeking) seekClipIndex else player.currentMediaItemIndex].filePath


    override fun setClips(clips: List<TranscriptClipUi>) {
        if (exoPlayer.isPlaying)
            exoPlayer.pause()

        // Positions reset to the start of the new timeline before the clip list is rebuilt.
        currentPositionFlow.value = 0
        timelinePositionFlow.value = 0

        clipInfos.clear()
        var currentStartPosition = 0L

        // Element end times 1000 (enabled), 2000 (disabled) and 3000 (enabled) give the ranges
        // 0..1000 and 2000..3000. A disabled element closes the open range at the previous end and
        // starts the next range at its own end, so its span is skipped.
        val result = clips.flatMap { clip ->
            ProgressiveMediaSource.Factory(FileDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(clip.filePath)))
                .run {
                    // Each cut element closes the current range and starts a new one
                    val clipRanges = mutableListOf<LongRange>()
                    var start = 0L
                    var end = 0L
                    clip.elements.forEach {
                        if (it.isDisabled) {
                            if (end != start) {
                                clipRanges += start..end
                            }
                            start = it.endTime
                        }
                        end = it.endTime
                    }
                    if (end != start) {
                        clipRanges += start..end
                    }

                    // Each range is added to clipInfos in the same order as its media source, with
                    // playStartPosition equal to the summed lengths of the ranges before it.
                    clipRanges.map {
                        clipInfos += MediaClipInfo(
                            clip.filePath,
                            it.first,
                            it.last,
                            currentStartPosition
                        )
                        currentStartPosition += it.last - it.first

                        // Times are multiplied by 1000 because ClippingMediaSource takes
                        // microseconds while the clip times here are in milliseconds.
                        ClippingMediaSource(this, it.first * 1000, it.last * 1000)
                    }
                }
        }

        // The duration is the sum of all kept range lengths, which is 2000 in the example above.
        durationFlow.value = currentStartPosition
        exoPlayer.setMediaSource(ConcatenatingMediaSource(*result.toTypedArray()))
        // prepare follows setMediaSource so the new concatenated source is the one loaded.
        exoPlayer.prepare()
    }

    private companion object {
        private const val TIMELINE_POSITION_REFRESH_INTERVAL_MS = 200L
    }
}
