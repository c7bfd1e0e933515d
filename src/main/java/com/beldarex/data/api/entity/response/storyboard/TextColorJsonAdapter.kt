/*
 * Maps a JSON object with keys font_color, color_one and highlight to and from a TextColor. One
 * String adapter serves all three fields because they share a type and carry no qualifier
 * annotations. fromJson gathers the values into nullable locals while it scans the keys, then
 * builds the TextColor once the object ends. toJson writes the keys in that same fixed order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TextColorJsonAdapter(moshi: Moshi) : JsonAdapter<TextColor>() {

    /**
     * The positions here are the indices 0 to 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("font_color", "color_one", "highlight")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "font_color")

    override fun fromJson(reader: JsonReader): TextColor {
        var font_color: String? = null
        var color_one: String? = null
        var highlight: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"highlight":"x","font_color":null} throws unexpectedNull at
            // font_color. {"highlight":"x","font_color":"a"} gets through the loop, then throws
            // missingProperty for color_one.
            when (reader.selectName(options)) {
                0 -> font_color = stringAdapter.fromJson(reader) ?: throw unexpectedNull("font_color", "font_color",
                        reader)
                1 -> color_one = stringAdapter.fromJson(reader) ?: throw unexpectedNull("color_one", "color_one", reader)
                2 -> highlight = stringAdapter.fromJson(reader) ?: throw unexpectedNull("highlight", "highlight", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TextColor(
                font_color = font_color ?: throw missingProperty("font_color", "font_color", reader),
                color_one = color_one ?: throw missingProperty("color_one", "color_one", reader),
                highlight = highlight ?: throw missingProperty("highlight", "highlight", reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers needing null must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TextColor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("font_color")
        stringAdapter.toJson(writer, value_.font_color)
        writer.name("color_one")
        stringAdapter.toJson(writer, value_.color_one)
        writer.name("highlight")
        stringAdapter.toJson(writer, value_.highlight)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TextColor").append(')')
    }
}
