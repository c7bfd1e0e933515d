/*
 * Converts a recent-uploads response envelope between JSON and RecentUploadsItemsResponse.
 * fromJson reads status, items_count and items in any order and skips other keys. It builds the
 * response only after the object closes and all three keys have been seen with non-null values.
 * Each element of items is decoded by the adapter Moshi resolves for RecentUploadsItem. toJson
 * writes the three keys back in a fixed order.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class RecentUploadsItemsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecentUploadsItemsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "items_count", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "items_count"
    )

    /**
     * Built from the parameterized type List<RecentUploadsItem>, so Moshi's collection adapter
     * reads a JSON array and hands every element to the item adapter; one failing element fails
     * the whole response.
     */
    private val listOfRecentUploadsItemAdapter: JsonAdapter<List<RecentUploadsItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RecentUploadsItem::class.java
            ),
            emptySet(),
            "items"
        )

    /**
     * 48 is the exact output length: 21 characters of prefix, 26 of the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RecentUploadsItemsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RecentUploadsItemsResponse {
        var status: String? = null
        var itemsCount: Int? = null
        var items: List<RecentUploadsItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order and a repeated key overwrites its earlier value; an
            // explicit null for any of the three throws at once.
            when (reader.selectName(options)) {
                // Unknown key: skip both its name and its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status", "status", reader
                )

                1 -> itemsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items_count", "items_count", reader
                )

                2 -> items = listOfRecentUploadsItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items", "items", reader
                )
            }
        }
        reader.endObject()
        // items_count is stored as sent and is never compared with the size of items, so a count
        // of 5 with 3 elements is accepted; a missing key throws, and status is checked first.
        return RecentUploadsItemsResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            items_count = itemsCount ?: throw Util.missingProperty("items_count", "items_count", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecentUploadsItemsResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("items_count")
        intAdapter.toJson(writer, value.items_count)
        writer.name("items")
        listOfRecentUploadsItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
