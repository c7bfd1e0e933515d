/*
 * Converts storyboard video element JSON objects to VideoElement values and back through Moshi.
 * The options list fixes an index for each of the eleven keys, and fromJson dispatches on that
 * index to delegate adapters that the Moshi instance supplies at construction. Some fields share a
 * delegate: id and source_hash use one string adapter, rect and source_footage_rect use one rect
 * adapter, and muted and has_audio use one boolean adapter. Reading collects values into nullable
 * locals and builds the object only after the whole JSON object has been consumed, while writing
 * emits every key in the same fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoElement>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson must keep the same numbering; for example "muted" is at index 8 and "timing" at 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "zindex",
        "rect",
        "source_hash",
        "source_footage_rect",
        "manual_crop",
        "bg_color",
        "inner_media_rect",
        "muted",
        "has_audio",
        "timing"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * The primitive type selects Moshi's int adapter without null handling, so a JSON null for
     * zindex is rejected inside that adapter while reading.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "zindex")

    private val rectResponseAdapter: JsonAdapter<RectResponse> =
        moshi.adapter(RectResponse::class.java, emptySet(), "rect")

    /**
     * The object type, unlike the primitive one used for muted, gives an adapter that returns null
     * for a JSON null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "manual_crop")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bg_color")

    private val nullableRectResponseAdapter: JsonAdapter<RectResponse?> =
        moshi.adapter(RectResponse::class.java, emptySet(), "inner_media_rect")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "muted")

    private val timingAdapter: JsonAdapter<Timing> =
        moshi.adapter(Timing::class.java, emptySet(), "timing")

    /**
     * Each local starts as null, meaning not seen yet. A required field sent as JSON null fails at
     * once with unexpectedNull, while a required field absent from the object fails only after
     * endObject with missingProperty. If a key repeats, the later value overwrites the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader): VideoElement {
        reader.beginObject()
        var id: String? = null
        var zindex: Int? = null
        var rect: RectResponse? = null
        var source_hash: String? = null
        var source_footage_rect: RectResponse? = null
        var manual_crop: Boolean? = null
        var bg_color: String? = null
        var inner_media_rect: RectResponse? = null
        var muted: Boolean? = null
        var has_audio: Boolean? = null
        var timing: Timing? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> zindex = intAdapter.fromJson(reader) ?:
                        throw unexpectedNull("zindex", "zindex", reader)
                2 -> rect = rectResponseAdapter.fromJson(reader) ?:
                        throw unexpectedNull("rect", "rect", reader)
                3 -> source_hash = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("source_hash", "source_hash", reader)
                4 -> source_footage_rect = rectResponseAdapter.fromJson(reader) ?:
                        throw unexpectedNull("source_footage_rect", "source_footage_rect", reader)
                // manual_crop, bg_color and inner_media_rect may be absent or null, and either
                // case passes through as null without error.
                5 -> manual_crop = nullableBooleanAdapter.fromJson(reader)
                6 -> bg_color = nullableStringAdapter.fromJson(reader)
                7 -> inner_media_rect = nullableRectResponseAdapter.fromJson(reader)
                8 -> muted = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("muted", "muted", reader)
                9 -> has_audio = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("has_audio", "has_audio", reader)
                10 -> timing = timingAdapter.fromJson(reader) ?:
                        throw unexpectedNull("timing", "timing", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays,
                    // leaving the reader at the next name or at the end of the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in written order, so if both id and timing are missing, the
        // error names id; a payload lacking only timing reads fully and then throws
        // missingProperty for timing.
        return VideoElement(
            id = id ?: throw missingProperty("id", "id", reader),
            zindex = zindex ?: throw missingProperty("zindex", "zindex", reader),
            rect = rect ?: throw missingProperty("rect", "rect", reader),
            source_hash = source_hash ?: throw missingProperty("source_hash", "source_hash",
                reader),
            source_footage_rect = source_footage_rect ?:
                    throw missingProperty("source_footage_rect", "source_footage_rect", reader),
            manual_crop = manual_crop,
            bg_color = bg_color,
            inner_media_rect = inner_media_rect,
            muted = muted ?: throw missingProperty("muted", "muted", reader),
            has_audio = has_audio ?: throw missingProperty("has_audio", "has_audio", reader),
            timing = timing ?: throw missingProperty("timing", "timing", reader)
        )
    }

    /**
     * Keys are written in the options order through the same delegates used when reading, so the
     * output can be parsed again by fromJson, with the three optional fields written through their
     * nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: VideoElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("zindex")
        intAdapter.toJson(writer, value_.zindex)
        writer.name("rect")
        rectResponseAdapter.toJson(writer, value_.rect)
        writer.name("source_hash")
        stringAdapter.toJson(writer, value_.source_hash)
        writer.name("source_footage_rect")
        rectResponseAdapter.toJson(writer, value_.source_footage_rect)
        writer.name("manual_crop")
        nullableBooleanAdapter.toJson(writer, value_.manual_crop)
        writer.name("bg_color")
        nullableStringAdapter.toJson(writer, value_.bg_color)
        writer.name("inner_media_rect")
        nullableRectResponseAdapter.toJson(writer, value_.inner_media_rect)
        writer.name("muted")
        booleanAdapter.toJson(writer, value_.muted)
        writer.name("has_audio")
        booleanAdapter.toJson(writer, value_.has_audio)
        writer.name("timing")
        timingAdapter.toJson(writer, value_.timing)
        writer.endObject()
    }

    /**
     * The capacity of 34 equals the result length: 21 characters for "GeneratedJsonAdapter(", 12
     * for "VideoElement" and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("VideoElement").append(')')
        }
    }
}
