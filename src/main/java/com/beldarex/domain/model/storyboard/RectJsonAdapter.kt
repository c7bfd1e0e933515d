/*
 * Converts Rect to and from a JSON object with four required float keys: x, y, width and height.
 * Reading accepts the keys in any order, skips unknown ones and checks that each key is present
 * only after the object ends. Writing always emits all four keys in that fixed order.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RectJsonAdapter(moshi: Moshi) : JsonAdapter<Rect>() {
    /**
     * Option indexes 0 to 3 match the order of the when branches below, so reordering one without
     * the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "width", "height")
    /**
     * One float adapter is shared by all four keys.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "x")

    override fun fromJson(reader: JsonReader): Rect {
        var x: Float? = null
        var y: Float? = null
        var width: Float? = null
        var height: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails at once with unexpectedNull, and a repeated key keeps
                    // the last value.
                    x = floatAdapter.fromJson(reader)
                    if (x == null) {
                        throw unexpectedNull("x", "x", reader)
                    }
                }
                1 -> {
                    y = floatAdapter.fromJson(reader)
                    if (y == null) {
                        throw unexpectedNull("y", "y", reader)
                    }
                }
                2 -> {
                    width = floatAdapter.fromJson(reader)
                    if (width == null) {
                        throw unexpectedNull("width", "width", reader)
                    }
                }
                3 -> {
                    height = floatAdapter.fromJson(reader)
                    if (height == null) {
                        throw unexpectedNull("height", "height", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Presence is checked here in parameter order: for {"x":1,"y":2,"width":3}, the x, y and
        // width checks pass and height throws missingProperty.
        return Rect(
            x = x ?: throw missingProperty("x", "x", reader),
            y = y ?: throw missingProperty("y", "y", reader),
            width = width ?: throw missingProperty("width", "width", reader),
            height = height ?: throw missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Rect?) {
        // Null Rect values are rejected; wrap the adapter with nullSafe to write them.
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

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Rect").append(')')
    }
}
