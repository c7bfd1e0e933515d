/*
 * Converts Error to and from JSON through Moshi, mapping errorCode to errcode and message to
 * general. fromJson reads the matching keys into nullable locals, skips unknown ones and requires
 * both before building the result. toJson writes errcode and then general.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errcode", "general")

    /**
     * Because this is the primitive int type, a JSON null or a non-numeric value fails instead of
     * becoming null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "errorCode")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Capacity 27 is the exact length: 21 + 5 + 1.
     */
    override fun toString(): String =
        buildString(capacity = 27) { append("GeneratedJsonAdapter(").append("Error").append(")") }

    override fun fromJson(reader: JsonReader): Error {
        reader.beginObject()
        var errorCode: Int? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated errcode overwrites the earlier one, so 1 followed by 2 gives 2.
                0 -> errorCode = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "errorCode", "errcode", reader
                )
                1 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "message", "general", reader
                )
                -1 -> {
                    // selectName leaves an unknown name unread, so both the name and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so they must follow the constructor's order: the code
        // first, then the message.
        return Error(
            errorCode ?: throw missingProperty("errorCode", "errcode", reader),
            message ?: throw missingProperty("message", "general", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Error?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("errcode")
        intAdapter.toJson(writer, value.errorCode)
        writer.name("general")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
