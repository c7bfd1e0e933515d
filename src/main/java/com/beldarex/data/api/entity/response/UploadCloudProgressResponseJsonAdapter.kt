/*
 * Converts an upload's cloud-progress JSON object to and from UploadCloudProgressResponse using
 * Moshi. fromJson walks the object's names once, matches each one by index against the options
 * table and hands its value to the delegate adapter for that type. toJson writes all four keys in
 * a fixed order. total_bytes and status must be present and non-null, while bytes_completed and
 * download_status may be absent or null.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UploadCloudProgressResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UploadCloudProgressResponse>() {

    /**
     * The when branches in fromJson rely on this index order, where 0 is bytes_completed and 3 is
     * status, so reordering this list alone would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bytes_completed",
        "download_status",
        "total_bytes",
        "status"
    )

    /**
     * Uses the boxed Integer type, unlike intAdapter below, so this delegate accepts JSON null for
     * bytes_completed.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "bytes_completed")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "download_status")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "total_bytes")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")

    /**
     * The capacity of 49 is the exact length of the text: 20 for GeneratedJsonAdapter, 27 for the
     * type name and 2 for the parentheses.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(UploadCloudProgressResponse)")
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): UploadCloudProgressResponse {
        reader.beginObject()
        // Each local starts as null, so after the loop a null required field means its key never
        // appeared; a repeated key overwrites the earlier value.
        var bytes_completed: Int? = null
        var download_status: String? = null
        var total_bytes: Int? = null
        var status: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name, which is
            // then skipped along with its value so that extra fields are ignored.
            when (reader.selectName(options)) {
                0 -> bytes_completed = nullableIntAdapter.fromJson(reader)
                1 -> download_status = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null here fails at once through unexpectedNull, naming the key,
                // instead of being treated as missing.
                2 -> total_bytes = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("total_bytes", "total_bytes", reader)
                3 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields absent from the object throw missingProperty only after the whole object
        // is consumed; for example, {"status":"ok"} fails on total_bytes.
        return UploadCloudProgressResponse(bytes_completed,
            download_status,
            total_bytes ?: throw Util.missingProperty("total_bytes", "total_bytes",
                reader),
            status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value_: UploadCloudProgressResponse?) {
        // A null value is refused rather than written as JSON null, and callers that need null
        // output wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bytes_completed")
        nullableIntAdapter.toJson(writer, value_.bytes_completed)
        writer.name("download_status")
        nullableStringAdapter.toJson(writer, value_.download_status)
        writer.name("total_bytes")
        intAdapter.toJson(writer, value_.total_bytes)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
