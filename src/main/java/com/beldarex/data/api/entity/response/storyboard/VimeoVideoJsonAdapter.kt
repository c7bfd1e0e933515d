/*
 * Reads and writes VimeoVideo as a one-key JSON object through a nullable string delegate, so a
 * null id and a missing id both yield a VimeoVideo whose id is null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VimeoVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VimeoVideo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Other keys are skipped, and because id is optional, no property check runs after endObject;
     * an empty object {} gives VimeoVideo(id = null).
     */
    override fun fromJson(reader: JsonReader): VimeoVideo {
        reader.beginObject()
        var id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VimeoVideo(
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value_: VimeoVideo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * The capacity of 32 is 21 characters for the prefix, 10 for VimeoVideo and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("VimeoVideo").append(')')
        }
    }
}
