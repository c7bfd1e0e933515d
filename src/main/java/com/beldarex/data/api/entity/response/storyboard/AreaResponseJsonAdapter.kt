/*
 * Parses and writes AreaResponse as a JSON object whose start and end keys must both be present.
 * Values are gathered into nullable locals during the key loop and checked once the object closes.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class AreaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AreaResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "start")

    override fun fromJson(reader: JsonReader): AreaResponse {
        reader.beginObject()

        // Nullable locals let the code tell a missing key from a present one after the loop ends.
        var start: Int? = null
        var end: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the adapter yields null, unexpectedNull reports it immediately with both the
                // property name and the JSON name.
                0 -> start = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("start", "start", reader)

                1 -> end = intAdapter.fromJson(reader) ?: throw unexpectedNull("end", "end", reader)

                -1 -> {
                    /* Unknown name, skip it */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, {"start": 3} leaves end null, so missingProperty is thrown for end even
        // though start parsed.
        return AreaResponse(
            start = start ?: throw missingProperty("start", "start", reader),
            end = end ?: throw missingProperty("end", "end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AreaResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("start")
        intAdapter.toJson(writer, value_.start)

        writer.name("end")
        intAdapter.toJson(writer, value_.end)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AreaResponse)"
    }
}
