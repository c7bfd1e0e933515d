/*
 * Converts a JSON object with numeric x, y, width and height into a RectResponse and back.
 * fromJson reads the keys in any order into four nullable locals, then requires all four when it
 * builds the result. toJson writes the four fields in a fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RectResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RectResponse>() {

    /**
     * selectName returns the index of the matched key here, 0 for x through 3 for height, or -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "width", "height")

    /**
     * One adapter instance is shared by all four fields.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "x")

    override fun fromJson(reader: JsonReader): RectResponse {
        var x: Float? = null
        var y: Float? = null
        var width: Float? = null
        var height: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, and a repeated key overwrites the earlier
                // value.
                0 -> x = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("x", "x", reader)

                1 -> y = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("y", "y", reader)

                2 -> width = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("width", "width", reader)

                3 -> height = floatAdapter.fromJson(reader)
                    ?: throw unexpectedNull("height", "height", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and fails here; for example,
        // {"x":1,"y":2,"width":3} throws for height.
        return RectResponse(
            x = x ?: throw missingProperty("x", "x", reader),
            y = y ?: throw missingProperty("y", "y", reader),
            width = width ?: throw missingProperty("width", "width", reader),
            height = height ?: throw missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RectResponse?) {
        // A null RectResponse is rejected, so writing one needs a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        floatAdapter.toJson(writer, value_.x)
        writer.name("y")
        floatAdapter.toJson(writer, value_.y)
        writer.name("width")
        floatAdapter.toJson(writer, value_.width)
        writer.name("height")
        floatAdapter.toJson(writer, value_.height)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 34 is the exact length: 21 for the prefix, 12 for RectResponse and 1 for
        // the closing parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("RectResponse").append(')')
        }
    }
}
