/*
 * Reads and writes SetStoryboardResponse as a JSON object with a required status string and an
 * optional storyboard value. fromJson collects both keys into locals in one pass, skipping any
 * others, and constructs the response after the object closes.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetStoryboardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetStoryboardResponse>() {
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("SetStoryboardResponse")
        append(')')
    }

    /**
     * Index 1 is the JSON key storyboard, which fills the storyboardId property; the when in
     * fromJson relies on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "storyboard")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "storyboardId")

    override fun fromJson(reader: JsonReader): SetStoryboardResponse {
        var status: String? = null
        var storyboardId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A status given as JSON null throws here, and an absent status throws
                    // missingProperty at construction, so an object holding only storyboard is
                    // rejected.
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                1 -> storyboardId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SetStoryboardResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            storyboardId = storyboardId
        )
    }

    /**
     * Writes status and then storyboard; storyboardId goes out under the key storyboard, mirroring
     * how fromJson reads it.
     */
    override fun toJson(writer: JsonWriter, value_: SetStoryboardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("storyboard")
        nullableStringAdapter.toJson(writer, value_.storyboardId)
        writer.endObject()
    }
}
