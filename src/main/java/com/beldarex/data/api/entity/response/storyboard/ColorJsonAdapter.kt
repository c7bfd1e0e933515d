/*
 * Converts Color to and from a JSON object with the keys default, primary and secondary, each read
 * and written through one shared nullable String adapter. No key is required: a missing or null
 * key leaves that property null, unknown keys are skipped, and a repeated key keeps its last
 * value. toJson always emits all three keys in the same order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ColorJsonAdapter(moshi: Moshi) : JsonAdapter<Color>() {
    private val options: JsonReader.Options = JsonReader.Options.of("default", "primary", "secondary")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "default"
    )

    override fun fromJson(reader: JsonReader): Color {
        var default: String? = null
        var primary: String? = null
        var secondary: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, 0 to 2, or -1 for a name not
            // listed.
            when (reader.selectName(options)) {
                0 -> default = nullableStringAdapter.fromJson(reader)
                1 -> primary = nullableStringAdapter.fromJson(reader)
                2 -> secondary = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Color(default = default, primary = primary, secondary = secondary)
    }

    override fun toJson(writer: JsonWriter, value_: Color?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default")
        this.nullableStringAdapter.toJson(writer, value_.default)
        writer.name("primary")
        this.nullableStringAdapter.toJson(writer, value_.primary)
        writer.name("secondary")
        this.nullableStringAdapter.toJson(writer, value_.secondary)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 27 matches the length of GeneratedJsonAdapter(Color): 21 plus 5 plus 1.
        return buildString(27) {
            append("GeneratedJsonAdapter(")
            append("Color")
            append(')')
        }
    }
}
