package com.beldarex.data.api.entity.response.gallery

import util.Util
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

/**
 * Reads and writes a StockItemResponse with five required string keys and three optional ones.
 */
class StockItemResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<StockItemResponse>() {

    /**
     * Positions 0 to 4 are the required strings and 5 to 7 the nullable fields; the when branches
     * depend on this order.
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

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "external_id"
        )

    /**
     * Same String type as stringAdapter, but null values are kept instead of making the read fail.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name"
        )

    /**
     * The boxed Integer type lets duration hold JSON null; a plain int could not.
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
        reader.c()
        while (reader.h()) {
            when (reader.f0(options)) {
                // JSON null for a required field fails at once with unexpectedNull naming the
                // field.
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
                // Absent and null are the same here: either way the field stays null.
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> preview_url = nullableStringAdapter.fromJson(reader)
                7 -> duration = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.p0()
                    // An unknown key and its value are both consumed, so the loop moves on to the
                    // next name.
                    reader.x0()
                }
            }
        }
        reader.e()
        // Each required field that never appeared throws missingProperty; optional ones pass
        // through unchanged.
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

    /**
     * Null input is refused; the adapter must be wrapped with nullSafe for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: StockItemResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.c()
        writer.j("external_id")
        stringAdapter.toJson(writer, value_.external_id)
        writer.j("type")
        stringAdapter.toJson(writer, value_.type)
        writer.j("thumbnail_url")
        stringAdapter.toJson(writer, value_.thumbnail_url)
        writer.j("date")
        stringAdapter.toJson(writer, value_.date)
        writer.j("file_name")
        stringAdapter.toJson(writer, value_.file_name)
        // Optional fields are always written, as JSON null when unset, rather than left out.
        writer.j("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.j("preview_url")
        nullableStringAdapter.toJson(writer, value_.preview_url)
        writer.j("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.g()
    }

    override fun toString(): String =
        StringBuilder(39).apply {
            append("GeneratedJsonAdapter(").append("StockItemResponse")
            append(')')
        }.toString()
}
