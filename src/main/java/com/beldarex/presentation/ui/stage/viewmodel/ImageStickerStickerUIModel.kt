/*
 * Holds an image sticker's editable stage state and exposes Event fields for its changes. The
 * constructor passes id, zindex, sceneId, rect and the click and touch callbacks to
 * StickerUIModel, with the type fixed to IMAGE_STICKER_ELEMENT. Timing, subtype, composition
 * layers and the move and property callbacks are kept in this class. Assigning rotate, opacity,
 * flip or animation only stores the value and does not fire any Event or callback, so callers must
 * raise those themselves.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.Flip
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.presentation.ui.base.state.Event

class ImageStickerStickerUIModel(
    id: String,
    zindex: Int,
    compositionTiming: CompositionTiming,
    fullDuration: Boolean,
    sceneId: String,
    rect: Rect,
    subtype: String?,
    override val url: String,
    override val sourceHash: String,
    compositionLayers: CompositionLayersUI,
    override var rotate: Int,
    override var opacity: Int,
    override var flip: Flip,
    var animation: StickerAnimation,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerMoved: (StickerUIModel) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean,
    val onStickerPropertyChanged: (StickerUIProperty, viaSlider: Boolean) -> Unit,
    val isFromGallery: Boolean
) : StickerUIModel(
    id = id,
    type = CompositionType.IMAGE_STICKER_ELEMENT,
    zindex = zindex,
    sceneId = sceneId,
    rect = rect,
    onStickerClick = onStickerClick,
    onStickerTouchAllowed = onStickerTouchAllowed
), SupportsBackgroundEffects {

    var compositionTiming: CompositionTiming = compositionTiming
    var fullDuration: Boolean = fullDuration
    val subtype: String? = subtype

    /**
     * The layers constructor argument is kept only as this Event's initial value; there is no
     * separate field for it.
     */
    override val onCompositionLayersChanged = Event(compositionLayers)

    /**
     * Exact string comparison, so a null subtype or any other spelling returns false.
     */
    fun isBrandLogoWatermark() = subtype == "image_logowatermark"

    // Passes this sticker to the callback given in the constructor
    val onStickerMoved: () -> Unit = { onStickerMoved(this) }

    val flipChanged = Event<Flip>()
    /**
     * scale has no storage of its own: it is read from rect.width on each access, so it follows
     * any change to rect.
     */
    val scale get() = rect.width
    val scaleChanging = Event<Double>()
    val scaleProgressChanging = Event<Double>()
    val scaleChanged = Event<Double>()
    val rotateChanging = Event<Int>()
    val rotateProgressChanging = Event<Int>()
    val rotateChanged = Event<Int>()
    val opacityChanging = Event<Int>()
    val opacityChanged = Event<Int>()
    val animationChanged = Event<StickerAnimation>()

    /**
     * Forwards ROTATE to the property callback; viaSlider is passed through unchanged.
     */
    fun onRotatePropertyChanged(viaSlider: Boolean) =
        onStickerPropertyChanged.invoke(StickerUIProperty.ROTATE, viaSlider)

    /**
     * Same as the rotate helper but sends SCALE; this class has no such helper for opacity, flip
     * or animation.
     */
    fun onScalePropertyChanged(viaSlider: Boolean) =
        onStickerPropertyChanged.invoke(StickerUIProperty.SCALE, viaSlider)
}
