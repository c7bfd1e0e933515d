/*
 * Maps UpgradeGuestError to a JSON object whose "errors" member holds the error value and whose
 * "status" member holds a string, and maps it back. Both members are required when reading: a JSON
 * null throws inside the loop, and a member that never appears throws after the object ends.
 * Unknown names are skipped, and writing always puts errors before status.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpgradeGuestErrorJsonAdapter(moshi: Moshi) : JsonAdapter<UpgradeGuestError>() {
    /**
     * The JSON key "errors" feeds the Kotlin property error, so the error messages below cite both
     * names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors", "status")

    private val errorAdapter: JsonAdapter<Error> = moshi.adapter(Error::class.java, emptySet(), "error")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): UpgradeGuestError {
        reader.beginObject()
        var error: Error? = null
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Parsing of the errors value is left entirely to the adapter Moshi supplies
                    // for Error.
                    error = errorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "errors",
                          reader)
                }
                1 -> {
                    // An empty string passes, since only null is rejected.
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                          reader)
                }
            }
        }
        reader.endObject()
        return UpgradeGuestError(error ?: throw Util.missingProperty("error", "errors",
              reader), status ?: throw Util.missingProperty("status", "status", reader))
    }

    override fun toJson(writer: JsonWriter, value_: UpgradeGuestError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        errorAdapter.toJson(writer, value_.error)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 matches 21 + 17 + 1 output characters.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("UpgradeGuestError")
            append(')')
        }
    }
}
