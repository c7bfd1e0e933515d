/*
 * Reads and writes AdditionalFonts as a JSON object with a single brand key, and passes the string
 * value to a nullable String adapter from Moshi.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdditionalFontsJsonAdapter(moshi: Moshi) : JsonAdapter<AdditionalFonts>() {

    private val options: JsonReader.Options = JsonReader.Options.of("brand")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "brand")

    override fun fromJson(reader: JsonReader): AdditionalFonts {
        reader.beginObject()

        // This stays null when the key is absent or its value is null, and both cases give an
        // AdditionalFonts with a null brand.
        var brand: String? = null

        while (reader.hasNext()) {
            // Index 0 matches brand. Any other key returns -1 and is skipped, so unknown fields
            // never cause a failure.
            when (reader.selectName(options)) {
                0 -> brand = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    /* Unknown name, skip it */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return AdditionalFonts(brand)
    }

    override fun toJson(writer: JsonWriter, value_: AdditionalFonts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdditionalFonts)"
    }
}
