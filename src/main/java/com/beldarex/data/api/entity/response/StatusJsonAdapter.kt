/*
 * Reads and writes Status as a JSON object whose only handled key is status, a string. Other keys
 * are skipped, and a null or absent status throws instead of producing a Status. Reading always
 * constructs the base Status class, even though Status is open.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StatusJsonAdapter(moshi: Moshi) : JsonAdapter<Status>() {

    private val options = JsonReader.Options.of("status")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): Status {
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws at once. Any string value is accepted, and only
                // Status.isSuccess later compares it with OK.
                0 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()
        return Status(
                status ?: throw missingProperty("status", "status", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Status?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"Status"})"
}
