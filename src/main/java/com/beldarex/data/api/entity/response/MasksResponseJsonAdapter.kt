/*
 * Converts MasksResponse to and from a JSON object with "status" and "masks" keys, using a String
 * adapter and a List<MaskResponse> adapter that are both fetched once from Moshi in the
 * constructor. fromJson matches each key against the options table and stores values in locals. It
 * builds the response only after endObject, so a null or absent key throws. toJson writes both
 * keys in a fixed order.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.storyboard.MaskResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MasksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MasksResponse>() {
    /**
     * The when branches below depend on this order: selectName returns 0 for "status" and 1 for
     * "masks".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "masks")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    /**
     * MutableList maps to java.util.List on the JVM, so this adapter serves the read-only
     * List<MaskResponse> property.
     */
    private val listOfMaskResponseAdapter: JsonAdapter<List<MaskResponse>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, MaskResponse::class.java),
                    emptySet(), "masks")

    override fun toString(): String = StringBuilder(35).apply {
        append("GeneratedJsonAdapter(").append("MasksResponse").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): MasksResponse {
        var status: String? = null
        var masks: List<MaskResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key matched no option; both the name and its value are
            // skipped so the reader lands on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here at once, naming the JSON path; the
                // missingProperty check below catches only absent keys.
                0 -> status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> masks = listOfMaskResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("masks", "masks", reader)
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins, because the local is simply overwritten.
        return MasksResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                masks = masks ?: throw Util.missingProperty("masks", "masks", reader)
        )}

    override fun toJson(writer: JsonWriter, value_: MasksResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("masks")
        listOfMaskResponseAdapter.toJson(writer, value_.masks)
        writer.endObject()
    }
}
