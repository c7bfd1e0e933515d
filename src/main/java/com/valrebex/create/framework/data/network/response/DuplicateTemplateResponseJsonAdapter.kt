/*
 * Converts DuplicateTemplateResponse to and from JSON through Moshi, using one String adapter for
 * both hash and vsid. fromJson collects the two values into nullable locals while skipping other
 * keys, then requires both before constructing the result. toJson writes hash and then vsid.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class DuplicateTemplateResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DuplicateTemplateResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hash", "vsid")

    /**
     * One adapter serves both fields because they share the String type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "hash")

    override fun fromJson(reader: JsonReader): DuplicateTemplateResponse {
        reader.beginObject()
        var hash: String? = null
        var vsid: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key is rejected at once, and the exception names both the
                // property and the key.
                0 -> hash = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "hash", "hash", reader
                )
                1 -> vsid = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "vsid", "vsid", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object that lacks either key fails here, so {"hash":"a"} throws for vsid. Duplicate
        // keys keep their last value.
        return DuplicateTemplateResponse(
            hash = hash ?: throw missingProperty("hash", "hash", reader),
            vsid = vsid ?: throw missingProperty("vsid", "vsid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DuplicateTemplateResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("vsid")
        stringAdapter.toJson(writer, value.vsid)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 47) {
            // Capacity 47 matches the length of the string: 21 + 25 + 1.
            append(
                "GeneratedJsonAdapter("
            ).append("DuplicateTemplateResponse").append(")")
        }
}
