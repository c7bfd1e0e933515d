/*
 * Declares the playback contract for a video sticker. An implementation is set up with a
 * VideoStickerUIModel and events for readiness, progress and completion, is given a Surface, and
 * is then driven by play, pause, stop, seek and release.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.view.Surface
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel

interface MediaPlayerController {

    fun initUIModel(model: VideoStickerUIModel, eventPlayReady: Event<Boolean>, eventPlayProgress: Event<Int>, eventPlayFinished: Event<Unit>)
    fun setSurface(surface: Surface?)
    fun addPlayer()
    fun setMuted(muted: Boolean)
    fun stop(shouldUpdateTimeline: Boolean)
    fun play(startTime: Long, eventVideoReady: Event<Boolean>, eventPlayProgress: Event<Int>, eventPlayFinished: Event<Unit>)
    fun pause()
    fun releasePlayer()
    fun seekPlayerTo(positionMs: Long)
    fun onDetachedFromWindow()
}
