/*
 * Builds a new text sticker from an existing one. Styling, text and the rect sizes come from the
 * receiver. Id, scene, z-order, timing, position, the isNew flag and all callbacks come from the
 * caller. Two positions are set separately: rect takes the server position, and animationRect
 * takes the UI position.
 */
@file:JvmName("CopiedTextElementKt")

package com.beldarex.presentation.ui.stage.view.sticker

import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.stage.viewmodel.StateHolder
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel

/**
 * State-wrapped values are read through .current and placed in fresh StateHolder instances, so the
 * new model does not share holders with the receiver. For example, a receiver rect of width 0.4
 * and height 0.2, with serverPositionX 0.1 and serverPositionY 0.3, yields rect (0.1, 0.3, 0.4,
 * 0.2).
 */
fun TextStyleStickerUIModel.copy(
    id: String,
    sceneId: String,
    zIndex: Int,
    compositionTiming: CompositionTiming,
    fullDuration: Boolean,
    uiPositionX: Float,
    uiPositionY: Float,
    serverPositionX: Float,
    serverPositionY: Float,
    isNew: Boolean,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerDoubleClick: () -> Unit,
    onStickerMoved: (StickerUIModel) -> Unit,
    onStickerChanged: (TextStyleStickerUIModel, TextStickerSaveOption) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean
): TextStyleStickerUIModel {
    // Width and height are taken separately from rect and from animationRect, so the two rects
    // keep their own sizes when the source's sizes differ.
    return TextStyleStickerUIModel(
        id = id,
        sceneId = sceneId,
        zindex = zIndex,
        compositionTiming = compositionTiming,
        fullDuration = fullDuration,
        rectState = StateHolder(Rect(serverPositionX, serverPositionY, this.rect.width, this.rect.height)),
        animationRectState = StateHolder(
            Rect(uiPositionX, uiPositionY, this.animationRect.width, this.animationRect.height)
        ),
        align = align,
        fontColor = fontColor,
        textStyleId = textStyleId.current,
        text = text.current,
        fontSize = fontSize,
        bgAlpha = bgAlpha,
        bgColor = bgColor,
        highlightColor = highlightColor,
        font = font.current,
        dropShadow = dropShadow.current,
        orientation = orientation,
        drag = drag,
        scale = scale,
        animationMinTime = animationMinTime,
        isNew = isNew,
        onStickerMoved = onStickerMoved,
        onStickerClick = onStickerClick,
        onStickerChanged = onStickerChanged,
        onStickerTouchAllowed = onStickerTouchAllowed,
        onStickerDoubleClick = onStickerDoubleClick
    )
}
