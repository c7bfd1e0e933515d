/*
 * Converts StockItemResponse to and from a JSON object with eight keys that match its property
 * names. Five keys are required and non-null, and three may be absent or null. fromJson fills one
 * nullable local per key in a single pass. After endObject it checks the five required locals and
 * passes the three optional ones through unchanged. toJson writes all eight names in a fixed order
 * through three adapters, one for each kind of value.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StockItemResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<StockItemResponse>() {

    /**
     * Positions 0 to 4 are the required keys and 5 to 7 the optional ones. selectName returns
     * these positions, so reordering this list means reordering the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "external_id",
            "type",
            "thumbnail_url",
            "date",
            "file_name",
            "name",
            "preview_url",
            "duration"
        )

    /**
     * This one adapter reads and writes all five required strings. The external_id label only
     * names the first of them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "external_id"
        )

    /**
     * The same Moshi String adapter, typed as nullable so its null result can be stored without a
     * check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name"
        )

    /**
     * javaObjectType asks for the boxed Integer type, whose adapter can return null for a JSON
     * null. duration can therefore be left unset, unlike a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "duration"
        )

    override fun fromJson(reader: JsonReader): StockItemResponse {
        var external_id: String? = null
        var type: String? = null
        var thumbnail_url: String? = null
        var date: String? = null
        var file_name: String? = null
        var name: String? = null
        var preview_url: String? = null
        var duration: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped whole, value included. A key seen twice keeps
            // its last value.
            when (reader.selectName(options)) {
                // A JSON null on a required key fails at once with unexpectedNull, naming the
                // property and its JSON key.
                0 -> external_id = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull(
                    "external_id",
                    "external_id", reader
                )
                1 -> type = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull(
                    "type",
                    "type", reader
                )
                2 -> thumbnail_url = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull(
                    "thumbnail_url",
                    "thumbnail_url", reader
                )
                3 -> date = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull(
                    "date",
                    "date", reader
                )
                4 -> file_name = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull(
                    "file_name",
                    "file_name", reader
                )
                // For the three optional keys, a JSON null and an absent key both leave the local
                // as null, so the two cases cannot be told apart afterwards.
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> preview_url = nullableStringAdapter.fromJson(reader)
                7 -> duration = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in declaration order. If both external_id and date are absent,
        // the error names external_id.
        return StockItemResponse(
            external_id = external_id ?: throw Util.missingProperty(
                "external_id",
                "external_id", reader
            ),
            type = type ?: throw Util.missingProperty(
                "type",
                "type", reader
            ),
            thumbnail_url = thumbnail_url ?: throw Util.missingProperty(
                "thumbnail_url",
                "thumbnail_url", reader
            ),
            date = date ?: throw Util.missingProperty(
                "date",
                "date", reader
            ),
            file_name = file_name ?: throw Util.missingProperty(
                "file_name",
                "file_name", reader
            ),
            name = name,
            preview_url = preview_url,
            duration = duration
        )
    }

    override fun toJson(writer: JsonWriter, value_: StockItemResponse?) {
        // A null item throws; callers that need to write null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("external_id")
        stringAdapter.toJson(writer, value_.external_id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("thumbnail_url")
        stringAdapter.toJson(writer, value_.thumbnail_url)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("file_name")
        stringAdapter.toJson(writer, value_.file_name)
        // The three optional names are written even when their values are null. Whether a null
        // appears in the output or the name is dropped depends on the writer's serializeNulls
        // setting.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("preview_url")
        nullableStringAdapter.toJson(writer, value_.preview_url)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }

    /**
     * The capacity of 39 is 21 for the prefix, 17 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(39).apply {
            append("GeneratedJsonAdapter(").append("StockItemResponse")
            append(')')
        }.toString()
}
