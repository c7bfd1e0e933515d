/*
 * Reads and writes ErrorResponse as a JSON object with the keys status, errcode and error.
 * fromJson collects each known key into a nullable local, skips unknown keys, and builds the
 * object only once the whole object has been read. It throws if any of the three is missing or
 * null. toJson writes all three keys in a fixed order through the shared string and int adapters.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util


class ErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
    /**
     * The index of each name here is the branch number in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "errcode", "error")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "errCode")

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var status: String? = null
        var errCode: Int? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a name not in options, and the name and its value are then
            // both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here, apart from a key that never appears,
                // which is caught after endObject.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status",
                    reader)
                // If a key repeats, the later value overwrites the earlier one.
                1 -> errCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errCode", "errcode",
                    reader)
                2 -> errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
                    "error",
                    reader)
            }
        }
        reader.endObject()
        // A property missing from the JSON throws with both the Kotlin name and the JSON key, for
        // example errCode and errcode.
        return ErrorResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                errCode = errCode ?: throw Util.missingProperty("errCode", "errcode", reader),
                errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage", "error", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
        if (value == null) {
            // A null can only be written if the adapter is wrapped with nullSafe.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("errcode")
        intAdapter.toJson(writer, value.errCode)
        writer.name("error")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ErrorResponse)"
    }
}
