/*
 * Converts StockCategoriesResponse to and from a JSON object with the keys local_name and
 * thumb_url, using one Moshi String adapter for both. fromJson reads the keys in a single pass, in
 * any order, and builds the object only after endObject. toJson writes the keys back in a fixed
 * order.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StockCategoriesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<StockCategoriesResponse>() {

    /**
     * The index order matters: selectName returns 0 for local_name and 1 for thumb_url, which
     * matches the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("local_name", "thumb_url")

    /**
     * This one adapter serves both string properties, so the label passed to Moshi is only the
     * first property's name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "localName"
        )

    override fun fromJson(reader: JsonReader): StockCategoriesResponse {
        var localName: String? = null
        var thumbUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name yields -1 and stays unread, which is why that branch calls
            // skipName before skipValue. A repeated key just overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present but holds a JSON null throws here, before any
                    // missing-property check runs.
                    localName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "localName", "local_name", reader
                            )
                }
                1 -> thumbUrl =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "thumbUrl", "thumb_url", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object is consumed, so a key absent anywhere in it raises
        // a missing-property error that gives both the Kotlin and JSON names.
        return StockCategoriesResponse(
            localName = localName ?: throw Util.missingProperty(
                "localName", "local_name", reader
            ),
            thumbUrl = thumbUrl ?: throw Util.missingProperty(
                "thumbUrl", "thumb_url", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: StockCategoriesResponse?) {
        if (value_ == null) {
            // Callers that may hold null must wrap this adapter with nullSafe().
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("local_name")
        stringAdapter.toJson(writer, value_.localName)
        writer.name("thumb_url")
        stringAdapter.toJson(writer, value_.thumbUrl)
        writer.endObject()
    }

    /**
     * The capacity of 45 is the exact length: 21 for the prefix, 23 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(45).apply {
            append("GeneratedJsonAdapter(").append("StockCategoriesResponse")
            append(')')
        }.toString()
}
