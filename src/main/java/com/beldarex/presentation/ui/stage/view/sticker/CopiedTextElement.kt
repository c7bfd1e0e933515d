/*
 * Makes a detached copy of a text sticker: the domain element goes through copy(), and the UI
 * model is rebuilt with the source's current values. Plain fields are passed through as they are.
 * The rect and animationRect are wrapped in new StateHolder instances. Text, font, dropShadow and
 * textStyleId are read through .current at construction. Callbacks are not copied; they are
 * wrapped in lambdas that call the source model's callbacks when invoked.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.presentation.ui.stage.viewmodel.StateHolder
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel

class CopiedTextElement(
    element: TextStyleElementModel,
    uiModel: TextStyleStickerUIModel,
    isFromAutoScene: Boolean,
) {
    private val element = element.copy()
    private val isFromAutoScene = isFromAutoScene
    /**
     * Inside these lambdas, uiModel means the constructor parameter, not this property, so each
     * event reaches the source model. onStickerChanged drops the model argument and forwards only
     * saveOption.
     */
    private val uiModel = TextStyleStickerUIModel(
        id = uiModel.id,
        zindex = uiModel.zindex,
        compositionTiming = uiModel.compositionTiming,
        fullDuration = uiModel.fullDuration,
        sceneId = uiModel.sceneId,
        rectState = StateHolder(uiModel.rect),
        animationRectState = StateHolder(uiModel.animationRect),
        align = uiModel.align,
        fontColor = uiModel.fontColor,
        textStyleId = uiModel.textStyleId.current,
        text = uiModel.text.current,
        fontSize = uiModel.fontSize,
        bgAlpha = uiModel.bgAlpha,
        bgColor = uiModel.bgColor,
        highlightColor = uiModel.highlightColor,
        font = uiModel.font.current,
        dropShadow = uiModel.dropShadow.current,
        orientation = uiModel.orientation,
        drag = uiModel.drag,
        scale = uiModel.scale,
        animationMinTime = uiModel.animationMinTime,
        onStickerClick = { uiModel.onStickerClick.invoke() },
        onStickerDoubleClick = { uiModel.onStickerDoubleClick.invoke() },
        onStickerMoved = { uiModel.onStickerMoved.invoke() },
        onStickerChanged = { _, saveOption ->
            uiModel.onStickerChanged.invoke(saveOption)
        },
        onStickerTouchAllowed = { uiModel.onStickerTouchAllowed.invoke() }
    )
}
