/*
 * Base state for each element placed on a scene, extended by image, video and other stickers. It
 * wraps the click and touch-permission callbacks so each is bound to this instance and exposes
 * Events for z-index and selection changes. Image and video types count as main scene elements,
 * and they, like an image sticker with the watermark-logo subtype, have z-ordering disabled.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.Flip
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.base.state.Event

sealed class StickerUIModel(
    val id: String,
    val type: CompositionType,
    var zindex: Int,
    val sceneId: String,
    var rect: Rect,
    var animationRect: Rect = rect.copy(),
    var selected: Boolean = false,
    open var drag: Boolean = false,
    open val rotate: Int = 0,
    open val opacity: Int = 100,
    open val flip: Flip = Flip(false, false),
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean
) {
    /**
     * Bound to this instance, so callers invoke it with no argument.
     */
    val onStickerClick: () -> Unit = { onStickerClick(this) }
    val onStickerTouchAllowed: () -> Boolean = { onStickerTouchAllowed.invoke(this) }
    val zIndexChanged = Event<Int>()
    val selectedStateChanged = Event<Boolean>()

    private val isMainElementOnScene: Boolean
        get() = when (type) {
            CompositionType.IMAGE_ELEMENT, CompositionType.VIDEO_ELEMENT -> true
            else -> false
        }

    fun isCompositionElement() =
        this is ImageStickerUIModel || this is VideoStickerUIModel

    fun isZOrderDisabled() =
        isMainElementOnScene || (this as? ImageStickerStickerUIModel)?.subtype == "image_logowatermark"
}
