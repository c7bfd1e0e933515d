/*
 * Converts a thumbnail object with two required string keys, url and size, to Thumb and back.
 * Parsing matches keys through options, rejects a JSON null at once and skips unknown keys. After
 * the object closes, it fails on whichever required key was never seen. Writing emits url, then
 * size.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.FontResponse.Thumb
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FontResponse_ThumbJsonAdapter(moshi: Moshi) : JsonAdapter<Thumb>() {
    /**
     * url is index 0 and size is index 1 in selectName results.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "size")
    private val stringAdapter: JsonAdapter<String>
    /**
     * 40 is the exact length: 21 for the prefix, 18 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = (StringBuilder(40).append("GeneratedJsonAdapter(").append(
            "FontResponse.Thumb").append(')')).toString()

    override fun fromJson(reader: JsonReader): Thumb {
        reader.beginObject()
        var url: String? = null
        var size: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        val exception: JsonDataException = Util.unexpectedNull("url", "url",
                                reader)
                        throw exception
                    }
                }

                1 -> {
                    // size is kept as a string and read through the same adapter as url.
                    size = stringAdapter.fromJson(reader)
                    if (size == null) {
                        val exception: JsonDataException = Util.unexpectedNull("size", "size",
                                reader)
                        throw exception
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // url is checked first, so an object with neither key reports url.
        if (url == null) {
            val exception: JsonDataException = Util.missingProperty("url", "url", reader)
            throw exception
        }
        if (size == null) {
            val exception: JsonDataException = Util.missingProperty("size", "size", reader)
            throw exception
        }
        return Thumb(url, size)
    }

    override fun toJson(writer: JsonWriter, value_: Thumb?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("size")
        stringAdapter.toJson(writer, value_.size)
        writer.endObject()
    }

    init {
        // This single String adapter, fetched under the label "url", is used for both fields.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "url")
    }
}
