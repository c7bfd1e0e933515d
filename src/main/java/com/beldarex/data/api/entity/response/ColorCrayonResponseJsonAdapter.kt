/*
 * Reads and writes a ColorCrayonResponse as a JSON object with three required keys: name, color
 * and order. fromJson collects each value into a nullable local, skips unknown keys, and builds
 * the result only after the object closes. toJson writes the three keys in a fixed order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ColorCrayonResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ColorCrayonResponse>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson use 0, 1 and
     * 2, so the order here must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "name",
      "color",
      "order",
    )

    /**
     * One String adapter serves both name and color.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "order")

    /**
     * A JSON null for any key throws unexpectedNull while reading. An absent key throws
     * missingProperty after endObject. For example, {"name":"a","color":"b"} fails with order
     * missing. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ColorCrayonResponse {
        reader.beginObject()
        var name: String? = null
        var color: String? = null
        var order: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                    reader)
                1 -> color = stringAdapter.fromJson(reader) ?: throw unexpectedNull("color", "color",
                    reader)
                2 -> order = intAdapter.fromJson(reader) ?: throw unexpectedNull("order", "order",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // extra fields are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ColorCrayonResponse(
          name = name ?: throw missingProperty("name", "name", reader),
          color = color ?: throw missingProperty("color", "color", reader),
          order = order ?: throw missingProperty("order", "order", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ColorCrayonResponse?) {
        if (value_ == null) {
            // Nullable input is allowed only by wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("color")
        stringAdapter.toJson(writer, value_.color)

        writer.name("order")
        intAdapter.toJson(writer, value_.order)

        writer.endObject()
    }

    /**
     * The capacity of 41 equals the length of the appended text.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(ColorCrayonResponse)") }
}
