/*
 * Converts between JSON objects and StyleCategoriesResponse by walking the reader by hand.
 * fromJson matches each key against a fixed name table and hands each value to a per-type adapter
 * fetched from Moshi in the constructor. It builds the result only after the whole object is read.
 * toJson writes both fields in a fixed order, and both fields must be present and non-null.
 */
package com.beldarex.data.api.entity.response.style

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StyleCategoriesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StyleCategoriesResponse>() {
    /**
     * Indices returned by selectName follow this order, so the when branches 0 and 1 depend on it;
     * reordering names here without changing the branches would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "tags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val listOfStyleCategoryAdapter: JsonAdapter<List<StyleCategory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StyleCategory::class.java),
            emptySet(), "tags")

    public override fun fromJson(reader: JsonReader): StyleCategoriesResponse {
        var status: String? = null
        var tags: List<StyleCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, whereas an absent key is caught only after
                // the loop.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                1 -> tags = listOfStyleCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                    "tags", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys, such as extra fields from the server, are skipped so they
                    // never fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"status":"ok"} with no tags reads fine in the loop but throws missingProperty
        // for tags here.
        return StyleCategoriesResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: StyleCategoriesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("tags")
        listOfStyleCategoryAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("StyleCategoriesResponse").append(')')
    }
}
