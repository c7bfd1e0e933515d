/*
 * Holds storyboard limits, durations, scale ranges, autolayout values and default styling read
 * from a JSON response. Each @Json name ties a snake_case key to its property, so renaming a
 * Kotlin property leaves parsing unchanged, but editing a name string changes which JSON key is
 * read. The brandKitDefaultColors value is parsed as a nested Color object.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.storyboard.Color
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi's codegen build a StoryboardParamsJsonAdapter at compile
 * time. That adapter throws JsonDataException when any key is missing or null, because no property
 * is nullable or has a default. Int properties reject fractional JSON numbers such as 2.5, while
 * Float properties accept whole numbers such as 3. Keys not listed here are skipped.
 */
@JsonClass(generateAdapter = true)
data class StoryboardParams(
    @Json(name = "sticker_image_max_quantity")
    val stickerImageMaxQuantity: Int,
    @Json(name = "stage_nudge")
    val stageNudge: Float,
    @Json(name = "brand_kit_default_colors")
    val brandKitDefaultColors: Color,
    @Json(name = "sticker_position_min")
    val stickerPositionMin: Float,
    @Json(name = "total_duration_min")
    val totalDurationMin: Int,
    @Json(name = "text_char_count_limit")
    val textCharCountLimit: Int,
    @Json(name = "autolayout_horisontal_margin")
    val autolayoutHorisontalMargin: Float,
    @Json(name = "total_duration_max")
    val totalDurationMax: Int,
    @Json(name = "sticker_scale_min")
    val stickerScaleMin: Int,
    @Json(name = "autolayout_font_min_size")
    val autolayoutFontMinSize: Float,
    @Json(name = "autolayout_many_offset")
    val autolayoutManyOffset: Float,
    @Json(name = "autolayout_stickers_space")
    val autolayoutStickersSpace: Float,
    @Json(name = "text_max_lines_limit")
    val textMaxLinesLimit: Int,
    @Json(name = "font_fallback")
    val fontFallback: String,
    @Json(name = "new_text_sticker_layout_id")
    val newTextStickerLayoutId: String,
    @Json(name = "stage_default_text_style")
    val stageDefaultTextStyle: String,
    @Json(name = "autolayout_default_text_position")
    val autolayoutDefaultTextPosition: Float,
    @Json(name = "autolayout_eps")
    val autolayoutEps: Float,
    @Json(name = "sticker_scale_max")
    val stickerScaleMax: Int,
    @Json(name = "sticker_text_max_quantity")
    val stickerTextMaxQuantity: Int,
    @Json(name = "text_highlight_default_color")
    val textHighlightDefaultColor: String,
    @Json(name = "aroll_part_duration")
    val aRollPartDuration: Float,
    @Json(name = "min_aroll_media_duration")
    val minARollMediaDuration: Float,
    @Json(name = "media_max_scale")
    val mediaMaxScale: Float,
    @Json(name = "media_min_scale")
    val mediaMinScale: Float,
    @Json(name = "ftue_video_url")
    val ftueVideoUrl: String,
    @Json(name = "min_scene_duration")
    val minSceneDuration: Float,
    @Json(name = "max_scene_duration")
    val maxSceneDuration: Float,
    @Json(name = "image_sticker_default_duration")
    val imageStickerDefaultDuration: Float,
    @Json(name = "text_sticker_default_duration")
    val textStickerDefaultDuration: Float,
)
