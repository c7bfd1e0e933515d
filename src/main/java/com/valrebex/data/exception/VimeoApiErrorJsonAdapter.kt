/*
 * Moshi adapter for VimeoApiError. fromJson walks the object and matches names through a prebuilt
 * options table, skipping unknown keys. It requires both fields to be present and non-null. toJson
 * writes them back under the same JSON names.
 */
package com.valrebex.data.exception

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VimeoApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<VimeoApiError>() {

    /**
     * The index order here fixes the when-branches in fromJson: 0 is error, 1 is error_code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "error_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "error")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "errorCode")

    override fun fromJson(reader: JsonReader): VimeoApiError {
        var error: String? = null
        var errorCode: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any other name, which is then skipped along with its
            // value. A repeated known name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> error = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("error", "error", reader)
                1 -> errorCode = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("errorCode", "error_code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Missing fields are checked only after the whole object is read. For example,
        // {"error":"x"} parses fully, then fails as missing errorCode.
        return VimeoApiError(
            error = error ?: throw Util.missingProperty("error", "error", reader),
            errorCode = errorCode ?: throw Util.missingProperty("errorCode", "error_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VimeoApiError?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("error_code")
        intAdapter.toJson(writer, value.errorCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("VimeoApiError").append(')')
    }
}
