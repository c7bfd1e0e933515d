/*
 * Reads and writes the JSON object for VideoStatusResponse with Moshi, mapping twelve snake_case
 * keys onto the Kotlin properties. The constructor gets one delegate adapter per value type from
 * the given Moshi instance. fromJson and toJson share these adapters and the options table, whose
 * key order fixes the indices that fromJson's when branches match. Reading collects keys into
 * local nullable variables and builds the response only after the whole object is consumed, so
 * input key order does not matter. status, origin and session_status are required and non-null,
 * while every other property accepts null or absence.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class VideoStatusResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoStatusResponse>() {

    /**
     * Positions here are the indices selectName returns, so reordering or inserting a key must be
     * mirrored in fromJson's branches. thumb_npt feeds the thumb property and last_error feeds
     * lastError.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
        "origin",
        "hash",
        "uhash",
        "session_status",
        "process_time",
        "step",
        "progress",
        "last_error",
        "url",
        "thumb_npt",
        "has_watermark")

    /**
     * Shared by the three required text fields; each caller treats a null result as an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hash")

    /**
     * javaObjectType requests the boxed Integer type, so the result can be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "progress")

    private val nullableLastErrorAdapter: JsonAdapter<VideoStatusResponse.LastError?> =
        moshi.adapter(VideoStatusResponse.LastError::class.java, emptySet(), "lastError")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasWatermark")

    /**
     * Unrecognized keys make selectName return -1 and are skipped together with their values; a
     * repeated key overwrites the value read earlier.
     */
    override fun fromJson(reader: JsonReader): VideoStatusResponse {
        var status: String? = null
        var origin: String? = null
        var hash: String? = null
        var uhash: String? = null
        var session_status: String? = null
        var process_time: String? = null
        var step: String? = null
        var progress: Int? = null
        var lastError: VideoStatusResponse.LastError? = null
        var url: String? = null
        var thumb: String? = null
        var hasWatermark: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull, which
                // is distinct from the key being absent; absence is only checked after the loop.
                0 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status",
                        reader)
                }
                1 -> {
                    origin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
                        "origin",
                        reader)
                }
                // Optional fields stay null whether the key is absent or its value is JSON null.
                2 -> hash = nullableStringAdapter.fromJson(reader)
                3 -> uhash = nullableStringAdapter.fromJson(reader)
                4 -> {
                    session_status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("session_status", "session_status", reader)
                }
                5 -> process_time = nullableStringAdapter.fromJson(reader)
                6 -> step = nullableStringAdapter.fromJson(reader)
                7 -> progress = nullableIntAdapter.fromJson(reader)
                8 -> lastError = nullableLastErrorAdapter.fromJson(reader)
                9 -> url = nullableStringAdapter.fromJson(reader)
                10 -> thumb = nullableStringAdapter.fromJson(reader)
                11 -> hasWatermark = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields still null here were never seen, so missingProperty reports them. For
        // example, an object with only status and origin fails on session_status.
        return VideoStatusResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
            hash = hash,
            uhash = uhash,
            session_status = session_status ?: throw Util.missingProperty("session_status",
                "session_status",
                reader),
            process_time = process_time,
            step = step,
            progress = progress,
            lastError = lastError,
            url = url,
            thumb = thumb,
            hasWatermark = hasWatermark,
        )
    }

    /**
     * Writes all twelve keys in the same order as options. Whether null-valued optional entries
     * appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: VideoStatusResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("origin")
        stringAdapter.toJson(writer, value.origin)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value.hash)
        writer.name("uhash")
        nullableStringAdapter.toJson(writer, value.uhash)
        writer.name("session_status")
        stringAdapter.toJson(writer, value.session_status)
        writer.name("process_time")
        nullableStringAdapter.toJson(writer, value.process_time)
        writer.name("step")
        nullableStringAdapter.toJson(writer, value.step)
        writer.name("progress")
        nullableIntAdapter.toJson(writer, value.progress)
        writer.name("last_error")
        nullableLastErrorAdapter.toJson(writer, value.lastError)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("thumb_npt")
        nullableStringAdapter.toJson(writer, value.thumb)
        writer.name("has_watermark")
        nullableBooleanAdapter.toJson(writer, value.hasWatermark)
        writer.endObject()
    }

    /**
     * 41 is the exact length of GeneratedJsonAdapter(VideoStatusResponse): 21 for the prefix, 19
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("VideoStatusResponse").append(')')
        }
}
