/*
 * Converts UploadLocalImageStickerResponse to and from a JSON object with three string keys using
 * Moshi. fromJson reads the keys in any order, keeps the last value for a repeated key and skips
 * unknown keys. The object is built only after endObject, so every key must have appeared by then.
 * toJson writes status, hash and job_id in that order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UploadLocalImageStickerResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UploadLocalImageStickerResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "hash",
        "job_id"
    )

    /**
     * One String delegate serves all three fields, since each one is a non-null string.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")

    /**
     * The capacity of 53 is 22 characters of wrapper text plus 31 for the class name.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(UploadLocalImageStickerResponse)")
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): UploadLocalImageStickerResponse {
        reader.beginObject()
        var status: String? = null
        var hash: String? = null
        var job_id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                // A JSON null for any of the three keys throws unexpectedNull naming that key; for
                // example, {"hash":null} fails here before the other keys are checked.
                1 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hash",
                    "hash", reader
                )
                2 -> job_id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("job_id", "job_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty, checked in argument order, so a
        // missing status is reported before a missing hash.
        return UploadLocalImageStickerResponse(
            status ?: throw Util.missingProperty("status", "status", reader),
            hash ?: throw Util.missingProperty("hash", "hash", reader),
            job_id ?: throw Util.missingProperty("job_id", "job_id", reader)
        )
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value_: UploadLocalImageStickerResponse?) {
        // Null values are refused, and callers that need null support wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("job_id")
        stringAdapter.toJson(writer, value_.job_id)
        writer.endObject()
    }
}
