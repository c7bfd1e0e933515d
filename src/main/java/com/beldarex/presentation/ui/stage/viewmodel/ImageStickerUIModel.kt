/*
 * Models an image element on the stage as a sticker that also carries its source footage rect,
 * inner media rect, URL, source hash and a background color. Changes go out through Event fields:
 * assigning bgColor emits the new value on bgColorChanged, and onImageCropped first reports the
 * crop to the injected callback, then emits the new scale type on mediaCropChanged.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.sticker.AnalyticsCropType
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType

class ImageStickerUIModel(
    id: String,
    zindex: Int,
    sceneId: String,
    rect: Rect,
    bgColor: String,
    var sourceFootageRect: Rect,
    var innerMediaRect: Rect,
    override val url: String,
    override val sourceHash: String,
    compositionLayers: CompositionLayersUI,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean,
    private val onStickerCropped: (
        imageSticker: StickerUIModel,
        type: AnalyticsCropType,
        action: MediaScaleType,
        cropPercent: Int
    ) -> Unit
) : StickerUIModel(
    id = id,
    type = CompositionType.IMAGE_ELEMENT,
    zindex = zindex,
    sceneId = sceneId,
    rect = rect,
    onStickerClick = onStickerClick,
    onStickerTouchAllowed = onStickerTouchAllowed
),
    SupportsBackgroundEffects {

    /**
     * Seeded with the compositionLayers passed to the constructor.
     */
    override val onCompositionLayersChanged: Event<CompositionLayersUI> = Event(compositionLayers)

    var bgColor: String = bgColor
        set(value) {
            field = value
            bgColorChanged.value = value
        }

    val bgColorChanged: Event<String> = Event()

    /**
     * Holds FILL until the first onImageCropped call replaces it.
     */
    val mediaCropChanged = Event(MediaScaleType.FILL)

    fun onImageCropped(gesture: AnalyticsCropType, scaleType: MediaScaleType, scalePercent: Int) {
        onStickerCropped(this, gesture, scaleType, scalePercent)
        mediaCropChanged.value = scaleType
    }
}
