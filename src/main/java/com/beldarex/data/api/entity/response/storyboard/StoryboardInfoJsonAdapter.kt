/*
 * Reads and writes StoryboardInfo as a JSON object whose only recognised key is template_id, and
 * skips any other keys on read.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoryboardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoryboardInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("template_id")
    /**
     * This is the boxed Integer adapter, so a JSON null and a missing key both leave template_id
     * null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "template_id")
    override fun fromJson(reader: JsonReader): StoryboardInfo {
        var template_id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> template_id = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The object has no required keys, so an empty object {} produces
        // StoryboardInfo(template_id = null).
        return StoryboardInfo(
                template_id = template_id
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoryboardInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("template_id")
        // When template_id is null, the writer drops this key unless it is set to serialize nulls,
        // so the output can be {}.
        nullableIntAdapter.toJson(writer, value_.template_id)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("StoryboardInfo").append(')')
    }
}
