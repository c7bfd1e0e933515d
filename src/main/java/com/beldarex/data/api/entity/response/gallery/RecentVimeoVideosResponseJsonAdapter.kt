/*
 * Reads and writes a RecentVimeoVideosResponse as one JSON object with the keys status,
 * items_count, items and has_next, and hands each value to an adapter taken from the Moshi
 * instance at construction. fromJson makes a single pass over the object, keeps each value in a
 * local variable and builds the response only after endObject, so the order of keys in the input
 * does not matter. status, items_count and items must be present and non-null, while has_next may
 * be absent or null. toJson writes the same four keys in a fixed order.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecentVimeoVideosResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecentVimeoVideosResponse>() {

    /**
     * The when branches in fromJson match keys by their index in this list, from "status" at 0 to
     * "has_next" at 3, so reordering these strings also means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "items_count", "items", "has_next")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "items_count")

    private val listOfRecentVimeoVideoAdapter: JsonAdapter<List<RecentVimeoVideo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RecentVimeoVideo::class.java
            ), emptySet(), "items"
        )

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can be read as a Kotlin null
     * instead of failing as a primitive boolean would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(),
            "has_next"
        )

    override fun fromJson(reader: JsonReader): RecentVimeoVideosResponse {
        reader.beginObject()

        var status: String? = null
        var items_count: Int? = null
        var items: List<RecentVimeoVideo>? = null
        var has_next: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means a key that is not in options, and skipping both the name and
                    // its value keeps the reader lined up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here with unexpectedNull, which is a separate error
                // from the missingProperty thrown after the loop when the key never appeared.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )
                1 -> items_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items_count",
                    "items_count",
                    reader
                )
                2 -> items = listOfRecentVimeoVideoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items",
                    "items",
                    reader
                )
                // There is no null check here, so an explicit null and an absent key both leave
                // has_next null.
                3 -> has_next = nullableBooleanAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // For example, {"status":"ok","items":[]} reaches this point with items_count still null
        // and throws missingProperty for items_count.
        return RecentVimeoVideosResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            items_count = items_count ?: throw Util.missingProperty(
                "items_count",
                "items_count",
                reader
            ),
            items = items ?: throw Util.missingProperty("items", "items", reader),
            has_next = has_next
        )
    }

    override fun toJson(writer: JsonWriter, value: RecentVimeoVideosResponse?) {
        // A null response is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("items_count")
        intAdapter.toJson(writer, value.items_count)
        writer.name("items")
        listOfRecentVimeoVideoAdapter.toJson(writer, value.items)
        writer.name("has_next")
        nullableBooleanAdapter.toJson(writer, value.has_next)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(47).apply { append("GeneratedJsonAdapter(RecentVimeoVideosResponse)") }.toString()
}
