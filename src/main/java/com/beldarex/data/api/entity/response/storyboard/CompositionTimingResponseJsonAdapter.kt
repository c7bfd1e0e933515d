/*
 * Reads and writes CompositionTimingResponse as a JSON object whose float keys start and end are
 * both required, using one primitive float adapter for both. Values gather in nullable locals so
 * fromJson can tell a key never seen from one that was read. A null result for either key throws
 * unexpectedNull at that key, and a key that never appears throws missingProperty once the object
 * is closed.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompositionTimingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CompositionTimingResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    /**
     * javaPrimitiveType picks Moshi's primitive float adapter; it is non-null for Float, so the !!
     * cannot fail.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType!!, emptySet(),
        "start"
    )

    override fun fromJson(reader: JsonReader): CompositionTimingResponse {
        var start: Float? = null
        var end: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
                    "start", reader
                )
                1 -> end = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end",
                    "end", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"start": 1.5} closes with end still null, so missingProperty is thrown for
        // end and no object is built.
        return CompositionTimingResponse(
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompositionTimingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("start")
        floatAdapter.toJson(writer, value_.start)
        writer.name("end")
        floatAdapter.toJson(writer, value_.end)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 47 is 21 plus 25 plus 1, the length of the returned name string.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("CompositionTimingResponse")
            append(')')
        }
    }
}
