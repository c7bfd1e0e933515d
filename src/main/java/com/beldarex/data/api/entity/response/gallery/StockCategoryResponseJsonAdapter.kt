package com.beldarex.data.api.entity.response.gallery

import util.Util
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Types

/**
 * Reads and writes a StockCategoryResponse; "status" and "categories" are both required and
 * non-null.
 */
class StockCategoryResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<StockCategoryResponse>() {

    /**
     * Index 0 maps to status and index 1 to categories, matching the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "categories")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "status"
        )

    /**
     * A parameterized type is needed because List<StockCategoriesResponse> loses its element type
     * at runtime otherwise.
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
        reader.c()
        while (reader.h()) {
            when (reader.f0(options)) {
                0 -> {
                    status =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "status", "status", reader
                            )
                }
                // A null list fails, but an empty array is accepted and gives an empty list.
                1 -> categories =
                    listOfStockCategoriesResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "categories", "categories", reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.p0()
                    // Unknown keys are skipped along with their values, so added fields are
                    // ignored.
                    reader.x0()
                }
            }
        }
        reader.e()
        // A missing key throws here only after the whole object has been read.
        return StockCategoryResponse(
            status = status ?: throw Util.missingProperty("status",
                "status", reader),
            categories = categories ?:
            throw Util.missingProperty("categories", "categories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StockCategoryResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.c()
        writer.j("status")
        stringAdapter.toJson(writer, value_.status)
        writer.j("categories")
        listOfStockCategoriesResponseAdapter.toJson(writer, value_.categories)
        writer.g()
    }

    override fun toString(): String =
        StringBuilder(43).apply {
            append("GeneratedJsonAdapter(").append("StockCategoryResponse")
            append(')')
        }.toString()
}
