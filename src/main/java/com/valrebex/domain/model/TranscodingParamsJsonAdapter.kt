/*
 * Converts TranscodingParams to and from a JSON object with the keys type, width and height and
 * bitrate, delegating each value to an adapter taken from the Moshi instance at construction.
 * fromJson reads the object once, matching names against a prebuilt option table and holding each
 * recognized value in a nullable local, then builds the result only after the closing brace.
 * toJson writes the four fields in a fixed order.
 */
package com.valrebex.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TranscodingParamsJsonAdapter(moshi: Moshi) : JsonAdapter<TranscodingParams>() {
    /**
     * fromJson's when branches use indices 0 to 3 in this order, so reordering these strings would
     * send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "width",
        "height",
        "bitrate"
    )

    private val transcodingTypeAdapter: JsonAdapter<TranscodingType> =
        moshi.adapter(TranscodingType::class.java, emptySet(), "type")

    /**
     * This one Int adapter serves both width and height.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "width")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(),
            "bitrate")

    override fun fromJson(reader: JsonReader): TranscodingParams {
        reader.beginObject()
        var testType: TranscodingType? = null
        var width: Int? = null
        var height: Int? = null
        var bitrate: Long? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, so that name and its value are
            // skipped and unknown keys are ignored rather than failing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, while a repeated key just overwrites the
                    // earlier value.
                    testType = transcodingTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                1 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                        "width", reader)
                }
                2 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
                }
                3 -> {
                    bitrate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bitrate",
                        "bitrate", reader)
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws a missing-property error, e.g.
        // {"type":"HD","width":1280,"height":720} fails on bitrate.
        return TranscodingParams(
            type = testType ?: throw Util.missingProperty("type", "type", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
            bitrate = bitrate ?: throw Util.missingProperty("bitrate", "bitrate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TranscodingParams?) {
        // Null is rejected, so callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        transcodingTypeAdapter.toJson(writer, value_.type)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("bitrate")
        longAdapter.toJson(writer, value_.bitrate)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("TranscodingParams")
            append(')')
        }
    }
}
