/*
 * Holds the editable state of a text-style sticker and tells views when it changes. Text, style
 * id, font and drop shadow are kept in StateHolders: their setters move the old current value into
 * previous before writing the new one. Colours, alpha and alignment are plain properties whose
 * setters push each new value into a matching Event. setStyle applies several style fields at
 * once.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.textstyle.viewmodel.StickerStyleUIModel

/**
 * The base class gets the current values of rectState and animationRectState at construction time.
 */
class TextStyleStickerUIModel(
    id: String,
    zindex: Int,
    var compositionTiming: CompositionTiming,
    var fullDuration: Boolean,
    sceneId: String,
    val rectState: StateHolder<Rect>,
    // Defaults to an independent copy of rectState
    val animationRectState: StateHolder<Rect> = rectState.copy(rectState.current.copy(), rectState.previous?.copy()),
    textStyleId: String,
    text: String,
    font: String,
    dropShadow: String,
    var fontSize: Float,
    align: String,
    fontColor: String?,
    bgAlpha: Int,
    bgColor: String,
    highlightColor: String,
    val orientation: String,
    override var drag: Boolean = false,
    var scale: Double = 0.0,
    var isNew: Boolean = false,
    val isFirst: Boolean = false,
    animationMinTime: Float,
    onStickerClick: (StickerUIModel) -> Unit,
    val onStickerDoubleClick: () -> Unit,
    onStickerMoved: (StickerUIModel) -> Unit,
    onStickerChanged: (TextStyleStickerUIModel, TextStickerSaveOption) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean
) : StickerUIModel(
    id = id,
    type = CompositionType.TEXT_STYLE_ELEMENT,
    zindex = zindex,
    sceneId = sceneId,
    rect = rectState.current,
    animationRect = animationRectState.current,
    onStickerClick = onStickerClick,
    onStickerTouchAllowed = onStickerTouchAllowed
) {

    /**
     * Nothing in this class sets the scale, refresh or clean-state events. The colour, alpha and
     * align events are fed by the property setters below.
     */
    val scaleChangingByProgress = Event<Double>()
    val scaleChangingByPinch = Event<Double>()
    val scaleReady = Event<Double>()
    val refreshSticker = Event<TextStickerSaveOption>()
    val changeCleanState = Event<Unit>()
    val alignChanged = Event<String>()
    val fontColorChanged = Event<String>()
    val highlightColorChanged = Event<String>()
    val bgColorChanged = Event<String>()
    val bgAlphaChanged = Event<Int>()

    /**
     * After construction, only setStyle changes this value.
     */
    var animationMinTime: Float = animationMinTime
        private set

    /**
     * Starts as the rect passed to the base class, which is rectState.current at construction.
     */
    var userRect: Rect = rect

    val text = StateHolder(text)
    val textStyleId = StateHolder(textStyleId)
    val font = StateHolder(font)
    val dropShadow = StateHolder(dropShadow)
    /**
     * Setting this stores the value and then fires fontColorChanged. The constructor's initial
     * value skips the setter, so no event fires for it. The four properties below work the same
     * way.
     */
    var fontColor: String? = fontColor
        set(value) {
            field = value
            fontColorChanged.value = value
        }
    var highlightColor: String = highlightColor
        set(value) {
            field = value
            highlightColorChanged.value = value
        }
    var bgColor: String = bgColor
        set(value) {
            field = value
            bgColorChanged.value = value
        }
    var bgAlpha: Int = bgAlpha
        set(value) {
            field = value
            bgAlphaChanged.value = value
        }
    var align: String = align
        set(value) {
            field = value
            alignChanged.value = value
        }
    /**
     * Captures this instance, so callers can run the move callback with no argument.
     */
    val onStickerMoved = { onStickerMoved(this) }
    val onStickerChanged = { saveOption: TextStickerSaveOption -> onStickerChanged(this, saveOption) }

    /**
     * Only one step back is kept: calling this twice replaces the first previous value.
     */
    fun setDropShadow(dropShadow: String) {
        this.dropShadow.previous = this.dropShadow.current
        this.dropShadow.current = dropShadow
    }

    fun setFont(font: String) {
        this.font.previous = this.font.current
        this.font.current = font
    }

    /**
     * For example, a style with bgAlpha 128 and alignment "center" fires bgAlphaChanged(128) and
     * alignChanged("center"). Font, text and colours are left unchanged.
     */
    fun setStyle(style: StickerStyleUIModel) {
        this.textStyleId.previous = this.textStyleId.current
        this.textStyleId.current = style.name
        bgAlpha = style.bgAlpha
        align = style.alignment
        animationMinTime = style.animationMinTime
    }

    fun setText(text: String) {
        this.text.previous = this.text.current
        this.text.current = text
    }
}
