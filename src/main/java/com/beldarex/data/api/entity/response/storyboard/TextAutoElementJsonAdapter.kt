/*
 * Maps TextAutoElement to and from a JSON object with the keys id, font_size, zindex and rect.
 * Four per-type adapters are obtained from Moshi at construction and reused on every call.
 * fromJson collects each recognized key into a nullable local and skips unknown keys. It builds
 * the element only once all four are present, and a JSON null or a missing key throws. toJson
 * writes the four keys in a fixed order and rejects a null element.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextAutoElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextAutoElement>() {
    /**
     * The index order id, font_size, zindex, rect must match branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "font_size", "zindex",
            "rect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * font_size is read as a Double, so both 12 and 12.5 decode.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "font_size")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "zindex")

    private val rectAdapter: JsonAdapter<Rect> = moshi.adapter(Rect::class.java, emptySet(), "rect")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("TextAutoElement")
            append(')')
        }

    override fun fromJson(reader: JsonReader): TextAutoElement {
        reader.beginObject()
        var id: String? = null
        var font_size: Double? = null
        var zindex: Int? = null
        var rect: Rect? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                }
                1 -> {
                    font_size = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("font_size",
                            "font_size", reader)

                }
                2 -> {
                    zindex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zindex",
                            "zindex", reader)

                }
                3 -> {
                    rect = rectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rect", "rect",
                            reader)

                }
                -1 -> {
                    reader.skipName()
                    // Skipping keeps parsing tolerant of keys this class does not model.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The element is built only after endObject, which is why the fields may appear in any
        // order. A missing key throws, checked from id down to rect.
        return TextAutoElement(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            font_size = font_size ?: throw Util.missingProperty("font_size", "font_size", reader),
            zindex = zindex ?: throw Util.missingProperty("zindex", "zindex", reader),
            rect = rect ?: throw Util.missingProperty("rect", "rect", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TextAutoElement?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("font_size")
        doubleAdapter.toJson(writer, value.font_size)
        writer.name("zindex")
        intAdapter.toJson(writer, value.zindex)
        writer.name("rect")
        rectAdapter.toJson(writer, value.rect)
        writer.endObject()
    }
}
