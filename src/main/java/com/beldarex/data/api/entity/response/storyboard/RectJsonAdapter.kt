/*
 * Reads and writes Rect as a JSON object of four float fields: x, y, width and height. One float
 * adapter from Moshi serves all four keys. fromJson accepts the keys in any order and skips
 * unknown ones. It throws if any of the four is missing or null, and a duplicate key keeps its
 * last value. toJson emits the four keys in the same order every time, so the output order does
 * not depend on the input.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Rect>() {
    /**
     * Option indexes 0 to 3 map to x, y, width and height in the when below. Reordering one list
     * without the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "width", "height")

    /**
     * The field name passed is "x", yet this one adapter decodes all four values.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "x")

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Rect")
            append(')')
        }

    override fun fromJson(reader: JsonReader): Rect {
        reader.beginObject()
        var x: Float? = null
        var y: Float? = null
        var width: Float? = null
        var height: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)

                }
                1 -> {
                    y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)

                }
                2 -> {
                    width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                            "width", reader)

                }
                3 -> {
                    height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                            "height", reader)

                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the required-field checks, so a missing key is reported only after
        // the closing brace has been consumed.
        reader.endObject()
        return Rect(
            x = x ?: throw Util.missingProperty("x", "x", reader),
            y = y ?: throw Util.missingProperty("y", "y", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Rect?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        floatAdapter.toJson(writer, value.x)
        writer.name("y")
        floatAdapter.toJson(writer, value.y)
        writer.name("width")
        floatAdapter.toJson(writer, value.width)
        writer.name("height")
        floatAdapter.toJson(writer, value.height)
        writer.endObject()
    }
}
