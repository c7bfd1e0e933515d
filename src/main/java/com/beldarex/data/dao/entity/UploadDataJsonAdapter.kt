/*
 * Moshi JSON adapter that reads and writes UploadData as an object with uuid, fileId, status and
 * hash fields. Reading collects each known field into a local variable and skips unknown names.
 * The record is built only after the object closes, so field order in the input does not matter.
 * Writing emits all four fields in a fixed order, and hash is written even when it is null.
 */
package com.beldarex.data.dao.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UploadDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadData>() {
    /**
     * The index of each name here is what selectName returns, so positions 0 to 3 must match the
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of("uuid", "fileId", "status", "hash")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "hash")

    override fun fromJson(reader: JsonReader): UploadData = reader.run {
        beginObject()

        var uuid: String? = null
        var fileId: String? = null
        var status: Int? = null
        var hash: String? = null

        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                // An explicit JSON null for a required field throws at once, before the
                // missing-property check is reached.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                1 -> fileId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fileId", "fileId", reader)
                2 -> status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                3 -> hash = nullableStringAdapter.fromJson(reader)
            }
        }

        endObject()

        // A required field that is absent from the input throws here, while a missing hash simply
        // stays null.
        return UploadData(
            uuid ?: throw missingProperty("uuid", "uuid", reader),
            fileId ?: throw missingProperty("fileId", "fileId", reader),
            status ?: throw missingProperty("status", "status", reader),
            hash
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.apply {
            beginObject()
            name("uuid")
            stringAdapter.toJson(writer, value_.uuid)
            name("fileId")
            stringAdapter.toJson(writer, value_.fileId)
            name("status")
            intAdapter.toJson(writer, value_.status)
            name("hash")
            nullableStringAdapter.toJson(writer, value_.hash)
            endObject()
        }
    }

    override fun toString() = buildString(capacity = 32) {
        append("GeneratedJsonAdapter").append("(").append("UploadData").append(")")
    }
}
