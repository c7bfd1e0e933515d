/*
 * Reads and writes Revisioning as a JSON object whose one known key is svv_storyboard_id. Unlike
 * the adapters with required fields, fromJson never throws for that key: when it is absent or an
 * explicit null, storyboardId is null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RevisioningJsonAdapter(moshi: Moshi) : JsonAdapter<Revisioning>() {

    private val options: JsonReader.Options = JsonReader.Options.of("svv_storyboard_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "storyboardId")

    override fun fromJson(reader: JsonReader): Revisioning {
        var storyboardId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so a null string is stored as is, and a repeated key
                // keeps its last value.
                0 -> storyboardId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Revisioning(
            storyboardId = storyboardId
        )
    }

    override fun toJson(writer: JsonWriter, value_: Revisioning?) {
        // A null Revisioning is rejected here, so writing one needs a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("svv_storyboard_id")
        nullableStringAdapter.toJson(writer, value_.storyboardId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 33 is the exact length: 21 for the prefix, 11 for Revisioning and 1 for
        // the closing parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("Revisioning").append(')')
        }
    }
}
