/*
 * Converts StockCategoryResponse to and from a JSON object with the keys status and categories. It
 * hands each element of the categories array to the StockCategoriesResponse adapter that Moshi
 * supplies for the list type. fromJson accepts the keys in any order, skips unknown keys, and
 * requires both keys to be present and non-null. toJson writes status first and then the list.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StockCategoryResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<StockCategoryResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "categories")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "status"
        )

    /**
     * Types.newParameterizedType builds the List<StockCategoriesResponse> type so Moshi can return
     * a list adapter whose elements go through the element type's adapter. An element missing
     * local_name or thumb_url therefore fails the whole response.
     */
    private val listOfStockCategoriesResponseAdapter:
            JsonAdapter<List<StockCategoriesResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StockCategoriesResponse::class.java
            ),
            emptySet(),
            "categories"
        )

    override fun fromJson(reader: JsonReader): StockCategoryResponse {
        var status: String? = null
        var categories: List<StockCategoriesResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch index follows the key order in options: 0 for status and 1 for
            // categories. Any other name gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    status =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "status", "status", reader
                            )
                }
                // An empty JSON array is accepted and yields an empty list. Only a JSON null
                // throws here.
                1 -> categories =
                    listOfStockCategoriesResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "categories", "categories", reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values are checked only after endObject, so key order inside the object never
        // matters. The first absent key, status before categories, is the one reported.
        return StockCategoryResponse(
            status = status ?: throw Util.missingProperty("status",
                "status", reader),
            categories = categories ?:
            throw Util.missingProperty("categories", "categories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StockCategoryResponse?) {
        // Null cannot be written directly; wrapping with nullSafe() is the way to allow it.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("categories")
        listOfStockCategoriesResponseAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }

    /**
     * The capacity of 43 equals 21 for the prefix, 21 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        StringBuilder(43).apply {
            append("GeneratedJsonAdapter(").append("StockCategoryResponse")
            append(')')
        }.toString()
}
