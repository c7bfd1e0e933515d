/*
 * Reads and writes a font's metadata object: a line_height number and a filename string, using
 * single-pass key matching over options. Both keys are required. An explicit null throws while
 * reading, an absent key throws after the object closes, and unknown keys are skipped.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.FontResponse.FontMeta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FontResponse_FontMetaJsonAdapter(moshi: Moshi) : JsonAdapter<FontMeta>() {
    /**
     * Index 0 is line_height and index 1 is filename, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("line_height", "filename")
    private val doubleAdapter: JsonAdapter<Double>
    private val stringAdapter: JsonAdapter<String>
    /**
     * 43 is the result's exact length: a 21-character prefix, the 21-character qualified name and
     * the closing parenthesis.
     */
    override fun toString(): String = (StringBuilder(43).append("GeneratedJsonAdapter(").append(
            "FontResponse.FontMeta").append(')')).toString()

    override fun fromJson(reader: JsonReader): FontMeta {
        reader.beginObject()
        var line_height: Double? = null
        var filename: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    line_height = doubleAdapter.fromJson(reader)
                    if (line_height == null) {
                        val exception: JsonDataException = Util.unexpectedNull("line_height",
                                "line_height", reader)
                        throw exception
                    }
                }

                1 -> {
                    filename = stringAdapter.fromJson(reader)
                    if (filename == null) {
                        val exception: JsonDataException = Util.unexpectedNull("filename",
                                "filename", reader)
                        throw exception
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the value as well as the name keeps the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // line_height is checked before filename, so when both are absent the error names
        // line_height.
        if (line_height == null) {
            val exception: JsonDataException = Util.missingProperty("line_height",
                    "line_height", reader)
            throw exception
        }
        // Holds the smart-cast Double so that FontMeta receives a non-null value.
        val line_heightValue = line_height
        if (filename == null) {
            val exception: JsonDataException = Util.missingProperty("filename",
                    "filename", reader)
            throw exception
        }
        return FontMeta(line_heightValue, filename)
    }

    override fun toJson(writer: JsonWriter, value_: FontMeta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in options order, with line_height first.
        writer.beginObject()
        writer.name("line_height")
        doubleAdapter.toJson(writer, value_.line_height)
        writer.name("filename")
        stringAdapter.toJson(writer, value_.filename)
        writer.endObject()
    }

    init {
        // In Kotlin, Double::class.java is the primitive double class, so Moshi supplies its
        // adapter for primitive double.
        doubleAdapter = moshi.adapter(Double::class.java, emptySet(), "line_height")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "filename")
    }
}
