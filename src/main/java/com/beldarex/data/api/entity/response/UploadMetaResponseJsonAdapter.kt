/*
 * Reads and writes UploadMetaResponse as a JSON object with one required string key, status.
 * fromJson walks the object, matches names against the options table and passes matched values to
 * the shared string adapter, then builds the response. toJson writes that single key back.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UploadMetaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UploadMetaResponse>() {

    /**
     * Index 0 in this table is what selectName returns for status, and the when branch in fromJson
     * relies on that position.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UploadMetaResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UploadMetaResponse {
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once, and a repeated status key simply overwrites
                    // the earlier value, so the last one wins.
                    status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UploadMetaResponse(
            status = status ?: throw missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UploadMetaResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
