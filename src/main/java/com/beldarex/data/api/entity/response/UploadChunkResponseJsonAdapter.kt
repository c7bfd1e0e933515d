/*
 * Converts between JSON and UploadChunkResponse with Moshi, collecting the status, error and
 * errcode keys in any order and building the response after the object closes. Only status is
 * required; error and errcode may be null or absent, and in both cases they stay null.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UploadChunkResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadChunkResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error", "errcode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")
    /**
     * Uses the boxed Integer type so that a JSON null or a missing errcode is held as null instead
     * of needing a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "errCode")

    override fun fromJson(reader: JsonReader): UploadChunkResponse {
        var status: String? = null
        var error: String? = null
        var errCode: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // An explicit JSON null status fails here with the reader's path; a status key
                    // that never appears fails later through missingProperty.
                    if (status == null) {
                        throw unexpectedNull("status", "status",
                            reader)
                    }
                }
                1 -> error = nullableStringAdapter.fromJson(reader)
                2 -> errCode = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader at the next key,
                    // even when the unknown value is an object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UploadChunkResponse(
            status ?: throw missingProperty("status", "status", reader),
            error,
            errCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadChunkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        // The JSON name errcode differs from the Kotlin property errCode and matches the name read
        // through options.
        writer.name("errcode")
        nullableIntAdapter.toJson(writer, value_.errCode)
        writer.endObject()
    }


    /**
     * 41 is the exact length: 21 prefix characters, 19 for the type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UploadChunkResponse").append(')')
    }
}
