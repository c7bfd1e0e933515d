/*
 * Converts TrimmedState to and from a JSON object with the required float keys "start" and "end",
 * reading them in any order and always writing start first.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LayoutTrimmedState_TrimmedStateJsonAdapter(moshi: Moshi) :
    JsonAdapter<LayoutTrimmedState.TrimmedState>() {
    /**
     * selectName returns the index in this list, so 0 maps to "start", 1 maps to "end" and -1 to
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "start")

    override fun fromJson(reader: JsonReader): LayoutTrimmedState.TrimmedState {
        var start: Float? = null
        var end: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit null fails at
                    // once instead of being treated as absent.
                    start = floatAdapter.fromJson(reader)
                    if (start == null) {
                        throw unexpectedNull("start", "start", reader)
                    }
                }
                1 -> {
                    end = floatAdapter.fromJson(reader)
                    if (end == null) {
                        throw unexpectedNull("end", "end", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here with missingProperty; for example, {"start": 0.2}
        // throws for "end".
        return LayoutTrimmedState.TrimmedState(
                start = start ?: throw missingProperty("start", "start", reader),
                end = end ?: throw missingProperty("end", "end", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: LayoutTrimmedState.TrimmedState?) {
        // Null values are rejected, so callers that need them wrap the adapter with nullSafe.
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

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("LayoutTrimmedState.TrimmedState").append(')')
    }
}
