/*
 * Converts the nested last_error object of a video status between JSON and
 * VideoStatusResponse.LastError with Moshi. Both keys, err_id and err_msg, are required. fromJson
 * gathers them in any order, skips unknown keys, and builds the value only after the object
 * closes, while toJson always writes both keys.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class VideoStatusResponse_LastErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoStatusResponse.LastError>() {

    private val options: JsonReader.Options = JsonReader.Options.of("err_id", "err_msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(),
        "errorId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),
        "message")

    override fun fromJson(reader: JsonReader): VideoStatusResponse.LastError {
        var errorId: Int? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key fails immediately rather than being treated like an
                // absent key.
                0 -> errorId =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorId", "err_id", reader)
                1 -> message =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "err_msg",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checked in argument order, so an empty object reports the missing err_id before err_msg.
        return VideoStatusResponse.LastError(
            errorId = errorId ?: throw Util.missingProperty("errorId", "err_id", reader),
            message = message ?: throw Util.missingProperty("message", "err_msg", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoStatusResponse.LastError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("err_id")
        intAdapter.toJson(writer, value.errorId)
        writer.name("err_msg")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * 51 is the length of GeneratedJsonAdapter(VideoStatusResponse.LastError): 21 for the prefix,
     * 29 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("VideoStatusResponse.LastError").append(')')
        }
}
