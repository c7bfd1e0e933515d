/*
 * Converts between JSON objects and DeleteUploadResponse using Moshi's streaming reader and
 * writer. fromJson walks the object's keys and matches each against a one-entry options table. It
 * stores the status string, skips anything else, and builds the result only after the closing
 * brace has been read. toJson writes the single status key back through the same string adapter.
 * That adapter is resolved once at construction, so every call reuses it.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [DeleteUploadResponse].
 *
 */
class DeleteUploadResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteUploadResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status"
    )

    /**
     * Capacity 42 is the exact length of the result: 21 characters of prefix, 20 for the class
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
            .append("DeleteUploadResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): DeleteUploadResponse? {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeleteUploadResponse(
            status = status ?: throw missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteUploadResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
