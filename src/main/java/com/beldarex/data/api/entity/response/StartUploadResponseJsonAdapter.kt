/*
 * Reads and writes StartUploadResponse as a JSON object with one required key, vsid, read as a
 * Long. Unknown keys are skipped, and a null or missing vsid throws. Writing always emits exactly
 * that one key.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StartUploadResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StartUploadResponse>() {

    private val options = JsonReader.Options.of("vsid")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "vsid")

    override fun fromJson(reader: JsonReader): StartUploadResponse {
        var vsid: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for vsid and -1 for any other key, which is then skipped together
            // with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> vsid = longAdapter.fromJson(reader) ?: throw unexpectedNull("vsid", "vsid", reader)
            }
        }
        reader.endObject()
        return StartUploadResponse(
                vsid ?: throw missingProperty("vsid", "vsid", reader))
    }

    override fun toJson(writer: JsonWriter, value_: StartUploadResponse?) {
        // Writing null directly throws; wrapping the adapter with nullSafe() is how to write JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vsid")
        longAdapter.toJson(writer, value_.vsid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"StartUploadResponse"})"
}
