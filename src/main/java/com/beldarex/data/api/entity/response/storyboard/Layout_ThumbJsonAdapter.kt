/*
 * Converts Layout.Thumb to and from a JSON object with two required string keys, url and size.
 * fromJson skips unknown keys, throws if either key is null, and then throws if either key was
 * never seen. toJson writes url, then size.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Layout_ThumbJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Layout.Thumb>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "size")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Layout.Thumb").append(')')
    }

    override fun fromJson(reader: JsonReader): Layout.Thumb {
        reader.beginObject()

        var url: String? = null
        var size: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the last value wins; an explicit null stops parsing at once.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> size = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
            }
        }
        reader.endObject()
        // Checks url before size, so an object missing both reports url.
        return when {
            url == null -> throw Util.missingProperty("url", "url", reader)
            size == null -> throw Util.missingProperty("size", "size", reader)

            else -> Layout.Thumb(
                url = url,
                size = size,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Layout.Thumb?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("size")
        stringAdapter.toJson(writer, value.size)
        writer.endObject()
    }
}
