/*
 * Converts GraphicElement to and from a JSON object with the keys id, zindex and rect. fromJson
 * accepts the keys in any order. It routes each value through a per-type adapter that Moshi
 * supplies once, at construction. The rect value goes to whatever adapter Moshi returns for Rect.
 * All three keys are required and may not be null. If a key repeats, its last value is kept.
 * toJson writes the keys in a fixed order and throws on a null element.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GraphicElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphicElement>() {
    /**
     * Positions 0, 1 and 2 must line up with the when branches in fromJson, or values will land in
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "zindex", "rect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "zindex")

    private val rectAdapter: JsonAdapter<Rect> = moshi.adapter(Rect::class.java, emptySet(), "rect")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("GraphicElement")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GraphicElement {
        reader.beginObject()
        var id: String? = null
        var zindex: Int? = null
        var rect: Rect? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once. A missing key throws only after the whole
                    // object has been read.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                }
                1 -> {
                    zindex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zindex",
                            "zindex", reader)

                }
                2 -> {
                    rect = rectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rect", "rect",
                            reader)

                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed with their values, so the reader stays in step for
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing required key throws, checked in constructor argument order, so an object
        // lacking both id and rect reports id.
        return GraphicElement(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            zindex = zindex ?: throw Util.missingProperty("zindex", "zindex", reader),
            rect = rect ?: throw Util.missingProperty("rect", "rect", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphicElement?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("zindex")
        intAdapter.toJson(writer, value.zindex)
        writer.name("rect")
        rectAdapter.toJson(writer, value.rect)
        writer.endObject()
    }
}
