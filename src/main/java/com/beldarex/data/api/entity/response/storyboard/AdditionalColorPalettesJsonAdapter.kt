/*
 * Converts AdditionalColorPalettes to and from a JSON object with the keys brand and custom. Both
 * values go through one nullable Color adapter obtained from the Moshi instance. Reading fills
 * local variables in whatever key order arrives, and the object is built only after the closing
 * brace.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdditionalColorPalettesJsonAdapter(moshi: Moshi) : JsonAdapter<AdditionalColorPalettes>() {

    /**
     * selectName returns the index in this list, so 0 means brand and 1 means custom.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "custom")

    private val nullableColorAdapter: JsonAdapter<Color?> = moshi.adapter(
        Color::class.java, emptySet(), "brand"
    )

    override fun fromJson(reader: JsonReader): AdditionalColorPalettes {
        reader.beginObject()

        var brand: com.beldarex.data.api.entity.response.storyboard.Color? = null
        var custom: com.beldarex.data.api.entity.response.storyboard.Color? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = nullableColorAdapter.fromJson(reader)

                1 -> custom = nullableColorAdapter.fromJson(reader)

                -1 -> {
                    /* Unknown name, skip it */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return AdditionalColorPalettes(brand, custom)
    }

    override fun toJson(writer: JsonWriter, value_: AdditionalColorPalettes?) {
        // Nulls are rejected here, so callers that need null support must wrap this adapter in
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("brand")
        nullableColorAdapter.toJson(writer, value_.brand)

        writer.name("custom")
        nullableColorAdapter.toJson(writer, value_.custom)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdditionalColorPalettes)"
    }
}
