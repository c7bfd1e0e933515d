package app.player

import com.google.android.exoplayer2.ExoPlayer
import em.TextElementUi
import em.TranscriptClipUi
import kotlinx.coroutines.flow.StateFlow

/**
 * Plays the clips of the transcript screen one after another, less their deleted words, on one
 * timeline; positions are on that timeline unless named file positions.
 */
interface ClipManager {
    val currentPosition: StateFlow<Long>
    val timelinePosition: StateFlow<Long>
    val duration: StateFlow<Long>
    val state: StateFlow<PlayerState>
    val isPlaying: Boolean
    val player: ExoPlayer
    val clips: List<MediaClipInfo>

    fun getCurrentFilePosition(): Long
    fun getCurrentFilePath(): String
    fun setClips(clips: List<TranscriptClipUi>)
    fun play()
    fun pause()
    fun seekTo(position: Long)
    fun seekTo(clipUi: TranscriptClipUi, elementUi: TextElementUi)
    fun beginSeek(position: Long)
    fun resetToStart()
    fun release()
}
