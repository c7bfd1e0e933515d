/*
 * Holds a fixed set of numeric, string and color settings with sticker, text, autolayout,
 * media-scale and duration limits in one immutable value. The companion's default() reads a
 * private top-level getter, so each call builds a fresh instance from positional literals.
 */
package com.beldarex.domain.model.storyboard

import com.beldarex.domain.model.brand.ColorsModel

/**
 * The defaults are passed by position, not by name, so reordering same-typed fields silently swaps
 * values: mediaMaxScale gets 2.0 and mediaMinScale 0.9 only because they sit in that order.
 */
data class StoryboardParams(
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
    val textStickerDefaultDuration: Float
) {
    companion object {
        /**
         * Returns a new object on every call, so two defaults are never the same reference under
         * ===.
         */
        fun default(): StoryboardParams = defaultParams
    }
}

// Built anew on every access.
private val defaultParams: StoryboardParams
    get() = StoryboardParams(
        10,
        0.03f,
        ColorsModel("#FFFFFF", "#E3E8E9", "#000000"),
        0.1f,
        0,
        100,
        0.05f,
        600,
        5,
        0.03f,
        0.1f,
        0.03f,
        5,
        "Gothic",
        "TEXT_SLIDE",
        "Cut_02",
        0.3f,
        0.00026f,
        100,
        10,
        "#FFFA41",
        5.0f,
        7.0f,
        2.0f,
        0.9f,
        "",
        0.5f,
        600.0f,
        2.0f,
        2.0f
    )
