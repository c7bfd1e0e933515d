/*
 * Converts between a JSON object and StoryboardParams with Moshi, in both directions. The options
 * table gives each of the 30 snake_case keys an index, and fromJson uses that index to send each
 * value to the matching local variable. Unknown keys are skipped, explicit nulls are rejected at
 * once, and keys that never appear are rejected after the object closes. toJson writes every
 * property back under the same keys, in the same order. Four delegate adapters are resolved from
 * Moshi once, at construction, and each is shared by every property of its type.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.storyboard.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * The suppression only affects compiler warnings about shadowed names and does not change how the
 * adapter runs.
 */
@Suppress("NAME_SHADOWING")
internal class StoryboardParamsJsonAdapter(moshi: Moshi) : JsonAdapter<StoryboardParams>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson depend on it: "stage_nudge" is second, so selectName returns 1 and branch 1 stores
     * the value in stageNudge. Inserting or reordering a name without renumbering the branches
     * would send values to the wrong properties. Keys must match the JSON exactly, including the
     * spelling "horisontal".
     */
    private val options = JsonReader.Options.of(
        "sticker_image_max_quantity",
        "stage_nudge",
        "brand_kit_default_colors",
        "sticker_position_min",
        "total_duration_min",
        "text_char_count_limit",
        "autolayout_horisontal_margin",
        "total_duration_max",
        "sticker_scale_min",
        "autolayout_font_min_size",
        "autolayout_many_offset",
        "autolayout_stickers_space",
        "text_max_lines_limit",
        "font_fallback",
        "new_text_sticker_layout_id",
        "stage_default_text_style",
        "autolayout_default_text_position",
        "autolayout_eps",
        "sticker_scale_max",
        "sticker_text_max_quantity",
        "text_highlight_default_color",
        "aroll_part_duration",
        "min_aroll_media_duration",
        "media_max_scale",
        "media_min_scale",
        "ftue_video_url",
        "min_scene_duration",
        "max_scene_duration",
        "image_sticker_default_duration",
        "text_sticker_default_duration"
    )

    /**
     * One instance decodes and encodes every Int property, for example stickerImageMaxQuantity,
     * totalDurationMin, stickerScaleMin and textMaxLinesLimit. The name passed is just the first
     * property of that type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java, emptySet(),
            "stickerImageMaxQuantity"
        )

    /**
     * Shared by every Float property, from stageNudge through textStickerDefaultDuration.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(
            Float::class.java, emptySet(),
            "stageNudge"
        )

    /**
     * Used only for brandKitDefaultColors; whatever adapter Moshi has for Color reads or writes
     * the whole nested value.
     */
    private val colorAdapter: JsonAdapter<Color> =
        moshi.adapter(
            Color::class.java, emptySet(),
            "brandKitDefaultColors"
        )

    /**
     * Shared by the five String properties: fontFallback, newTextStickerLayoutId,
     * stageDefaultTextStyle, textHighlightDefaultColor and ftueVideoUrl.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "fontFallback"
        )

    /**
     * The builder capacity 38 is the exact result length: 21 characters for
     * "GeneratedJsonAdapter(", 16 for "StoryboardParams" and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("StoryboardParams").append(')')
        }
    }

    /**
     * Reads one JSON object in a single pass, and key order in the input does not matter. If a key
     * repeats, the later value overwrites the earlier one. Both failure paths throw:
     * unexpectedNull for an explicit null and missingProperty for an absent key, each naming the
     * Kotlin property, the JSON key and the reader's path. No property has a default value.
     */
    override fun fromJson(reader: JsonReader): StoryboardParams {
        // Every local starts as null, meaning "not seen yet". Since an explicit JSON null throws,
        // a local can only still be null at the end if its key never appeared.
        var stickerImageMaxQuantity: Int? = null
        var stageNudge: Float? = null
        var brandKitDefaultColors: Color? = null
        var stickerPositionMin: Float? = null
        var totalDurationMin: Int? = null
        var textCharCountLimit: Int? = null
        var autolayoutHorisontalMargin: Float? = null
        var totalDurationMax: Int? = null
        var stickerScaleMin: Int? = null
        var autolayoutFontMinSize: Float? = null
        var autolayoutManyOffset: Float? = null
        var autolayoutStickersSpace: Float? = null
        var textMaxLinesLimit: Int? = null
        var fontFallback: String? = null
        var newTextStickerLayoutId: String? = null
        var stageDefaultTextStyle: String? = null
        var autolayoutDefaultTextPosition: Float? = null
        var autolayoutEps: Float? = null
        var stickerScaleMax: Int? = null
        var stickerTextMaxQuantity: Int? = null
        var textHighlightDefaultColor: String? = null
        var aRollPartDuration: Float? = null
        var minARollMediaDuration: Float? = null
        var mediaMaxScale: Float? = null
        var mediaMinScale: Float? = null
        var ftueVideoUrl: String? = null
        var minSceneDuration: Float? = null
        var maxSceneDuration: Float? = null
        var imageStickerDefaultDuration: Float? = null
        var textStickerDefaultDuration: Float? = null
        // The next token must be the start of an object; otherwise the reader throws before any
        // property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the current name against options and returns its index, or -1 if
            // the name is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed for an unknown key such as "extra": [1, 2]. skipName
                    // consumes the name and skipValue consumes the whole array. Without skipValue,
                    // the next loop turn would try to read the array as a name.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each branch follows the same pattern: the delegate adapter consumes exactly one
                // value, and a null result throws at once instead of being treated as absent.
                0 -> stickerImageMaxQuantity = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "stickerImageMaxQuantity",
                    "sticker_image_max_quantity",
                    reader
                )
                1 -> stageNudge = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("stageNudge", "stage_nudge", reader)
                // The Color adapter must consume the entire nested value so that the reader is
                // positioned on the next name when the loop continues.
                2 -> brandKitDefaultColors = colorAdapter.fromJson(reader)
                    ?: throw unexpectedNull("brandKitDefaultColors", "brand_kit_default_colors", reader)
                3 -> stickerPositionMin = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("stickerPositionMin", "sticker_position_min", reader)
                4 -> totalDurationMin = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("totalDurationMin", "total_duration_min", reader)
                5 -> textCharCountLimit = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("textCharCountLimit", "text_char_count_limit", reader)
                6 -> autolayoutHorisontalMargin = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "autolayoutHorisontalMargin",
                        "autolayout_horisontal_margin",
                        reader
                    )
                7 -> totalDurationMax = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("totalDurationMax", "total_duration_max", reader)
                8 -> stickerScaleMin = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("stickerScaleMin", "sticker_scale_min", reader)
                9 -> autolayoutFontMinSize = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "autolayoutFontMinSize",
                        "autolayout_font_min_size",
                        reader
                    )
                10 -> autolayoutManyOffset = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "autolayoutManyOffset",
                        "autolayout_many_offset",
                        reader
                    )
                11 -> autolayoutStickersSpace = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "autolayoutStickersSpace",
                        "autolayout_stickers_space",
                        reader
                    )
                12 -> textMaxLinesLimit = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("textMaxLinesLimit", "text_max_lines_limit", reader)
                // String values are accepted as given; only null is rejected here.
                13 -> fontFallback = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("fontFallback", "font_fallback", reader)
                14 -> newTextStickerLayoutId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "newTextStickerLayoutId",
                        "new_text_sticker_layout_id",
                        reader
                    )
                15 -> stageDefaultTextStyle = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "stageDefaultTextStyle",
                        "stage_default_text_style",
                        reader
                    )
                16 -> autolayoutDefaultTextPosition = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "autolayoutDefaultTextPosition",
                        "autolayout_default_text_position",
                        reader
                    )
                17 -> autolayoutEps = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("autolayoutEps", "autolayout_eps", reader)
                18 -> stickerScaleMax = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("stickerScaleMax", "sticker_scale_max", reader)
                19 -> stickerTextMaxQuantity = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "stickerTextMaxQuantity",
                        "sticker_text_max_quantity",
                        reader
                    )
                20 -> textHighlightDefaultColor = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "textHighlightDefaultColor",
                        "text_highlight_default_color",
                        reader
                    )
                21 -> aRollPartDuration = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("aRollPartDuration", "aroll_part_duration", reader)
                22 -> minARollMediaDuration = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "minARollMediaDuration",
                        "min_aroll_media_duration",
                        reader
                    )
                23 -> mediaMaxScale = floatAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "mediaMaxScale",
                    "media_max_scale",
                    reader
                )
                24 -> mediaMinScale = floatAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "mediaMinScale",
                    "media_min_scale",
                    reader
                )
                25 -> ftueVideoUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "ftueVideoUrl",
                    "ftue_video_url",
                    reader
                )
                26 -> minSceneDuration = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("minSceneDuration", "min_scene_duration", reader)
                27 -> maxSceneDuration = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("maxSceneDuration", "max_scene_duration", reader)
                28 -> imageStickerDefaultDuration = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "imageStickerDefaultDuration",
                        "image_sticker_default_duration",
                        reader
                    )
                29 -> textStickerDefaultDuration = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "textStickerDefaultDuration",
                        "text_sticker_default_duration",
                        reader
                    )
            }
        }
        // Consumes the closing brace. The required-key checks below run only after the whole
        // object has been read, so every key present in the input is captured before anything is
        // judged missing.
        reader.endObject()
        // Kotlin evaluates named arguments in the order they are written, so when several keys are
        // absent, the first one in this list is the one reported. For example, an object missing
        // both "stage_nudge" and "ftue_video_url" fails on stageNudge.
        return StoryboardParams(
            stickerImageMaxQuantity = stickerImageMaxQuantity
                ?: throw missingProperty(
                    "stickerImageMaxQuantity",
                    "sticker_image_max_quantity",
                    reader
                ),
            stageNudge = stageNudge ?: throw missingProperty("stageNudge", "stage_nudge", reader),
            brandKitDefaultColors = brandKitDefaultColors ?: throw missingProperty(
                "brandKitDefaultColors",
                "brand_kit_default_colors",
                reader
            ),
            stickerPositionMin = stickerPositionMin
                ?: throw missingProperty("stickerPositionMin", "sticker_position_min", reader),
            totalDurationMin = totalDurationMin
                ?: throw missingProperty("totalDurationMin", "total_duration_min", reader),
            textCharCountLimit = textCharCountLimit
                ?: throw missingProperty("textCharCountLimit", "text_char_count_limit", reader),
            autolayoutHorisontalMargin = autolayoutHorisontalMargin
                ?: throw missingProperty(
                    "autolayoutHorisontalMargin",
                    "autolayout_horisontal_margin",
                    reader
                ),
            totalDurationMax = totalDurationMax
                ?: throw missingProperty("totalDurationMax", "total_duration_max", reader),
            stickerScaleMin = stickerScaleMin
                ?: throw missingProperty("stickerScaleMin", "sticker_scale_min", reader),
            autolayoutFontMinSize = autolayoutFontMinSize
                ?: throw missingProperty(
                    "autolayoutFontMinSize",
                    "autolayout_font_min_size",
                    reader
                ),
            autolayoutManyOffset = autolayoutManyOffset
                ?: throw missingProperty(
                    "autolayoutManyOffset",
                    "autolayout_many_offset",
                    reader
                ),
            autolayoutStickersSpace = autolayoutStickersSpace
                ?: throw missingProperty(
                    "autolayoutStickersSpace",
                    "autolayout_stickers_space",
                    reader
                ),
            textMaxLinesLimit = textMaxLinesLimit
                ?: throw missingProperty("textMaxLinesLimit", "text_max_lines_limit", reader),
            fontFallback = fontFallback ?: throw missingProperty(
                "fontFallback",
                "font_fallback",
                reader
            ),
            newTextStickerLayoutId = newTextStickerLayoutId
                ?: throw missingProperty(
                    "newTextStickerLayoutId",
                    "new_text_sticker_layout_id",
                    reader
                ),
            stageDefaultTextStyle = stageDefaultTextStyle
                ?: throw missingProperty(
                    "stageDefaultTextStyle",
                    "stage_default_text_style",
                    reader
                ),
            autolayoutDefaultTextPosition = autolayoutDefaultTextPosition
                ?: throw missingProperty(
                    "autolayoutDefaultTextPosition",
                    "autolayout_default_text_position",
                    reader
                ),
            autolayoutEps = autolayoutEps
                ?: throw missingProperty("autolayoutEps", "autolayout_eps", reader),
            stickerScaleMax = stickerScaleMax
                ?: throw missingProperty("stickerScaleMax", "sticker_scale_max", reader),
            stickerTextMaxQuantity = stickerTextMaxQuantity
                ?: throw missingProperty(
                    "stickerTextMaxQuantity",
                    "sticker_text_max_quantity",
                    reader
                ),
            textHighlightDefaultColor = textHighlightDefaultColor
                ?: throw missingProperty(
                    "textHighlightDefaultColor",
                    "text_highlight_default_color",
                    reader
                ),
            aRollPartDuration = aRollPartDuration
                ?: throw missingProperty("aRollPartDuration", "aroll_part_duration", reader),
            minARollMediaDuration = minARollMediaDuration
                ?: throw missingProperty(
                    "minARollMediaDuration",
                    "min_aroll_media_duration",
                    reader
                ),
            mediaMaxScale = mediaMaxScale
                ?: throw missingProperty("mediaMaxScale", "media_max_scale", reader),
            mediaMinScale = mediaMinScale
                ?: throw missingProperty("mediaMinScale", "media_min_scale", reader),
            ftueVideoUrl = ftueVideoUrl
                ?: throw missingProperty("ftueVideoUrl", "ftue_video_url", reader),
            minSceneDuration = minSceneDuration
                ?: throw missingProperty("minSceneDuration", "min_scene_duration", reader),
            maxSceneDuration = maxSceneDuration
                ?: throw missingProperty("maxSceneDuration", "max_scene_duration", reader),
            imageStickerDefaultDuration = imageStickerDefaultDuration
                ?: throw missingProperty(
                    "imageStickerDefaultDuration",
                    "image_sticker_default_duration",
                    reader
                ),
            textStickerDefaultDuration = textStickerDefaultDuration
                ?: throw missingProperty(
                    "textStickerDefaultDuration",
                    "text_sticker_default_duration",
                    reader
                )
        )
    }

    /**
     * Writes all 30 properties every time and omits none. Names and order match the options table
     * exactly, so fromJson can read this output back.
     */
    override fun toJson(writer: JsonWriter, value_: StoryboardParams?) {
        // Only a non-null StoryboardParams can be written here; null has to be handled by a
        // wrapping adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Opens the object that endObject closes at the end; every name/value pair in between goes
        // into this one object.
        writer.beginObject()
        // Each writer.name call must be followed by exactly one value write, or the writer is left
        // expecting a value and the next name call fails.
        writer.name("sticker_image_max_quantity")
        intAdapter.toJson(writer, value_.stickerImageMaxQuantity)
        writer.name("stage_nudge")
        floatAdapter.toJson(writer, value_.stageNudge)
        writer.name("brand_kit_default_colors")
        // The nested colors value is written by the Color adapter under this key, mirroring branch
        // 2 of fromJson.
        colorAdapter.toJson(writer, value_.brandKitDefaultColors)
        writer.name("sticker_position_min")
        floatAdapter.toJson(writer, value_.stickerPositionMin)
        writer.name("total_duration_min")
        intAdapter.toJson(writer, value_.totalDurationMin)
        writer.name("text_char_count_limit")
        intAdapter.toJson(writer, value_.textCharCountLimit)
        writer.name("autolayout_horisontal_margin")
        floatAdapter.toJson(writer, value_.autolayoutHorisontalMargin)
        writer.name("total_duration_max")
        intAdapter.toJson(writer, value_.totalDurationMax)
        writer.name("sticker_scale_min")
        intAdapter.toJson(writer, value_.stickerScaleMin)
        writer.name("autolayout_font_min_size")
        floatAdapter.toJson(writer, value_.autolayoutFontMinSize)
        writer.name("autolayout_many_offset")
        floatAdapter.toJson(writer, value_.autolayoutManyOffset)
        writer.name("autolayout_stickers_space")
        floatAdapter.toJson(writer, value_.autolayoutStickersSpace)
        writer.name("text_max_lines_limit")
        intAdapter.toJson(writer, value_.textMaxLinesLimit)
        writer.name("font_fallback")
        // The String properties go through the same shared stringAdapter that reads them in
        // fromJson.
        stringAdapter.toJson(writer, value_.fontFallback)
        writer.name("new_text_sticker_layout_id")
        stringAdapter.toJson(writer, value_.newTextStickerLayoutId)
        writer.name("stage_default_text_style")
        stringAdapter.toJson(writer, value_.stageDefaultTextStyle)
        writer.name("autolayout_default_text_position")
        floatAdapter.toJson(writer, value_.autolayoutDefaultTextPosition)
        writer.name("autolayout_eps")
        floatAdapter.toJson(writer, value_.autolayoutEps)
        writer.name("sticker_scale_max")
        intAdapter.toJson(writer, value_.stickerScaleMax)
        writer.name("sticker_text_max_quantity")
        intAdapter.toJson(writer, value_.stickerTextMaxQuantity)
        writer.name("text_highlight_default_color")
        stringAdapter.toJson(writer, value_.textHighlightDefaultColor)
        writer.name("aroll_part_duration")
        // The key is "aroll_part_duration" even though the property is aRollPartDuration; it must
        // stay identical to the options entry so that a round trip works.
        floatAdapter.toJson(writer, value_.aRollPartDuration)
        writer.name("min_aroll_media_duration")
        floatAdapter.toJson(writer, value_.minARollMediaDuration)
        writer.name("media_max_scale")
        floatAdapter.toJson(writer, value_.mediaMaxScale)
        writer.name("media_min_scale")
        floatAdapter.toJson(writer, value_.mediaMinScale)
        writer.name("ftue_video_url")
        // ftueVideoUrl is written as an ordinary string value with no extra handling.
        stringAdapter.toJson(writer, value_.ftueVideoUrl)
        writer.name("min_scene_duration")
        floatAdapter.toJson(writer, value_.minSceneDuration)
        writer.name("max_scene_duration")
        floatAdapter.toJson(writer, value_.maxSceneDuration)
        writer.name("image_sticker_default_duration")
        floatAdapter.toJson(writer, value_.imageStickerDefaultDuration)
        writer.name("text_sticker_default_duration")
        // The last key in the table; adding a property means adding a name here, in options, in a
        // when branch and in the constructor call, all at the same position.
        floatAdapter.toJson(writer, value_.textStickerDefaultDuration)
        // Closes the object opened by beginObject; a missing endObject would leave the written
        // output as an unclosed object.
        writer.endObject()
    }
}
