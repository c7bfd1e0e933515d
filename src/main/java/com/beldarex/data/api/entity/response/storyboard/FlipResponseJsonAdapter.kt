/*
 * Converts a JSON object with the boolean keys "horizontal" and "vertical" to and from a
 * FlipResponse, using Moshi's streaming reader and writer. One boolean adapter, taken from the
 * Moshi instance at construction, serves both keys. Reading rejects an explicit null as soon as it
 * is read and a missing key once the object closes.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FlipResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FlipResponse>() {

    /**
     * The position of each name here is the number selectName returns, so "horizontal" is 0 and
     * "vertical" is 1, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("horizontal", "vertical")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "horizontal")

    override fun fromJson(reader: JsonReader): FlipResponse {
        // Locals start null so that, after the loop, null means the key never appeared. A repeated
        // key overwrites its earlier value.
        var horizontal: Boolean? = null
        var vertical: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    horizontal = booleanAdapter.fromJson(reader)
                    if (horizontal == null) {
                        throw Util.unexpectedNull("horizontal", "horizontal", reader)
                    }
                }
                1 -> {
                    vertical = booleanAdapter.fromJson(reader)
                    if (vertical == null) {
                        throw Util.unexpectedNull("vertical", "vertical", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both skipped so the next selectName lands on a
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"horizontal": true} passes the loop but throws missingProperty for
        // "vertical" here.
        return FlipResponse(
            horizontal ?: throw Util.missingProperty("horizontal", "horizontal", reader),
            vertical ?: throw Util.missingProperty("vertical", "vertical", reader))
    }

    override fun toJson(writer: JsonWriter, value: FlipResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("horizontal")
        booleanAdapter.toJson(writer, value.horizontal)
        writer.name("vertical")
        booleanAdapter.toJson(writer, value.vertical)
        writer.endObject()
    }

    /**
     * Yields "GeneratedJsonAdapter(FlipResponse)". The 34 is only the builder's starting capacity.
     */
    override fun toString(): String {
        return StringBuilder(34).apply {
            append("GeneratedJsonAdapter").append('(').append("FlipResponse")
            append(')')
        }.toString()
    }
}
