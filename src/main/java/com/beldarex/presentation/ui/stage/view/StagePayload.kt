/*
 * A closed set of stage update kinds. The objects carry no data, while the classes carry an
 * element id, a flag, seek state or playback settings, so a when over StagePayload can be
 * exhaustive.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime

sealed class StagePayload {

    class DeleteSticker(val id: String) : StagePayload()

    class AddSticker(val id: String) : StagePayload()

    object StyleSlideThumb : StagePayload()

    class UpdateVisibility(val isHidden: Boolean) : StagePayload()

    class UpdateTouchEnabled(val isEnabled: Boolean) : StagePayload()

    object UpdateTouchEnabledByPosition : StagePayload()

    object UpdateMenuVisibility : StagePayload()

    object StopAllVideos : StagePayload()

    object AutoLayout : StagePayload()

    object AddPlayer : StagePayload()

    class SeekTo(
        val seekTime: StickerSeekTime,
        val isPlaying: Boolean,
        val bubblesToDisplay: List<String>
    ) : StagePayload()

    class PlayScene(
        val shouldPlay: Boolean,
        val playReadyEvent: Event<Boolean>? = null,
        val playProgressEvent: Event<Int>? = null,
        val playFinishedEvent: Event<Unit>? = null,
        duration: Float? = null,
        startTime: Long? = null
    ) : StagePayload() {
        /**
         * Null or omitted arguments become 0f and 0L, so readers of duration and startTime never
         * see null.
         */
        val duration = duration ?: 0f
        val startTime = startTime ?: 0L
    }

    class EditorBlocked(val blocked: Boolean) : StagePayload()

    class BackgroundEffectsProcessing(val isProcessing: Boolean) : StagePayload()
}
