/*
 * Carries one set of storyboard settings as plain values: duration and scale bounds, sticker and
 * text limits, autolayout spacing, default colors and fallback strings, plus a separately assigned
 * id.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.brand.ColorsModel

/**
 * Only the constructor properties take part in the generated equals, hashCode, toString, copy and
 * componentN functions.
 */
data class StoryboardParamsSafe(
    val stickerImageMaxQuantity: Int,

    val stageNudge: Float,

    val brandKitDefaultColors: ColorsModel,

    val stickerPositionMin: Float,

    val totalDurationMin: Int,

    val textCharCountLimit: Int,

    val autolayoutHorisontalMargin: Float,

    val totalDurationMax: Int,

    val stickerScaleMin: Int,

    val autolayoutFontMinSize: Float,

    val autolayoutManyOffset: Float,

    val autolayoutStickersSpace: Float,

    val textMaxLinesLimit: Int,

    val fontFallback: String,

    val newTextStickerLayoutId: String,

    val stageDefaultTextStyle: String,

    val autolayoutDefaultTextPosition: Float,

    val autolayoutEps: Float,

    val stickerScaleMax: Int,

    val stickerTextMaxQuantity: Int,

    val textHighlightDefaultColor: String,

    val aRollPartDuration: Float,

    val minARollMediaDuration: Float,

    val mediaMaxScale: Float,

    val mediaMinScale: Float,

    val ftueVideoUrl: String,

    val minSceneDuration: Float,

    val maxSceneDuration: Float,

    val imageStickerDefaultDuration: Float,

    val textStickerDefaultDuration: Float,
) {
    /**
     * Declared in the body, so copy() resets it to 0, and two instances that differ only in
     * paramsId compare equal.
     */
    var paramsId: Int = 0
}
