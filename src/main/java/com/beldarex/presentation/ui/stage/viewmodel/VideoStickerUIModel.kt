/*
 * Holds a video sticker's rects, trim window, audio flags and source details. The muted and
 * bgColor setters publish each new value to an Event. onVideoCropped first calls the injected crop
 * callback and then publishes the scale type, so listeners react after the callback has run.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.sticker.AnalyticsCropType
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType

class VideoStickerUIModel(
    id: String,
    zindex: Int,
    sceneId: String,
    rect: Rect,
    bgColor: String,
    var sourceFootageRect: Rect,
    var innerMediaRect: Rect,
    val url: String,
    var startTime: Float,
    var endTime: Float,
    muted: Boolean,
    val hasAudio: Boolean,
    val thumb: String,
    val sourceHash: String,
    val sourceDuration: Float,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean,
    private val onStickerCropped: (StickerUIModel, AnalyticsCropType, MediaScaleType, Int) -> Unit
) : StickerUIModel(
    id = id,
    type = CompositionType.VIDEO_ELEMENT,
    zindex = zindex,
    sceneId = sceneId,
    rect = rect,
    onStickerClick = onStickerClick,
    onStickerTouchAllowed = onStickerTouchAllowed
) {

    val mutedChanged = Event<Boolean>()
    val mediaCropChanged = Event<MediaScaleType>()

    var bgColor: String = bgColor
        set(value) {
            field = value
            bgColorChanged.value = value
        }
    /**
     * Declared after bgColor, but initializing bgColor does not run its setter, so this Event is
     * never used before it exists.
     */
    val bgColorChanged = Event<String>()
    var muted: Boolean = muted
        set(value) {
            field = value
            mutedChanged.value = value
        }
    /**
     * Converts seconds to milliseconds, dropping any fraction. For example, 1.2345 s gives 1234
     * ms.
     */
    val endTimeMs: Long get() = (endTime * 1000L).toLong()
    val startTimeMs: Long get() = (startTime * 1000L).toLong()
    fun onVideoCropped(gesture: AnalyticsCropType, scaleType: MediaScaleType, scalePercent: Int) {
        onStickerCropped(this, gesture, scaleType, scalePercent)
        mediaCropChanged.value = scaleType
    }
}
