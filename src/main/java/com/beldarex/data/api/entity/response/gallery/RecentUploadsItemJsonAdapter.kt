/*
 * Converts one recent-upload entry between JSON and RecentUploadsItem with Moshi. fromJson walks
 * the object's keys and matches each against the options table by index. It reads each value
 * through one of six shared per-type adapters into a local slot and skips keys it does not match.
 * Only after the closing brace does it check that all eleven non-nullable fields were seen, and
 * then it builds the item. toJson writes the same fifteen keys back in the table's fixed order
 * through the same adapters.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RecentUploadsItemJsonAdapter(moshi: Moshi) : JsonAdapter<RecentUploadsItem>() {
    /**
     * The index order here is what the when branches in fromJson rely on: position 0 is "type" and
     * 14 is "date", so inserting or reordering a name shifts the meaning of every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "orientation",
        "service",
        "mhash",
        "external_id",
        "height",
        "width",
        "is_hd",
        "file_name",
        "id",
        "size",
        "thumbnail_url",
        "preview",
        "duration",
        "date"
    )

    /**
     * This adapter is shared by every required string field, not only type; the last argument only
     * names the field the adapter was requested for.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * Serves service, external_id and date, whose JSON null values are stored instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "service"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "height"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "is_hd"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "size"
    )

    /**
     * Requested with the boxed Long type so that a JSON null for duration reads as null, while
     * longAdapter is requested with the primitive type and size stays required.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "duration"
    )

    /**
     * The capacity 39 is exactly the output length: 21 characters of prefix, 17 of the class name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RecentUploadsItem").append(')')
    }

    override fun fromJson(reader: JsonReader): RecentUploadsItem {
        // Each slot starts as null so that, after the loop, null means the key never appeared; a
        // repeated key overwrites the earlier value, and the last one wins.
        var type: String? = null
        var orientation: String? = null
        var service: String? = null
        var mhash: String? = null
        var externalId: String? = null
        var height: Int? = null
        var width: Int? = null
        var isHd: Boolean? = null
        var fileName: String? = null
        var id: String? = null
        var size: Long? = null
        var thumbnailUrl: String? = null
        var preview: String? = null
        var duration: Long? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip both its name and its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null under a required key fails here, while the reader is still at that
                // entry, rather than being reported later as a missing property.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )

                1 -> orientation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "orientation", "orientation", reader
                )

                // Nullable keys keep whatever the adapter returns, so an explicit null and an
                // absent key end up the same.
                2 -> service = nullableStringAdapter.fromJson(reader)
                3 -> mhash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mhash", "mhash", reader
                )

                4 -> externalId = nullableStringAdapter.fromJson(reader)
                5 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "height", "height", reader
                )

                6 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "width", "width", reader
                )

                7 -> isHd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "is_hd", "is_hd", reader
                )

                8 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "file_name", "file_name", reader
                )

                9 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )

                10 -> size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "size", "size", reader
                )

                11 -> thumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "thumbnail_url", "thumbnail_url", reader
                )

                12 -> preview = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "preview", "preview", reader
                )

                13 -> duration = nullableLongAdapter.fromJson(reader)
                14 -> date = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required keys absent from the object fail here, after endObject, and the first missing
        // one in argument order is reported; with neither type nor id present, the error names
        // type.
        return RecentUploadsItem(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            orientation = orientation ?: throw Util.missingProperty("orientation", "orientation", reader),
            service = service,
            mhash = mhash ?: throw Util.missingProperty("mhash", "mhash", reader),
            external_id = externalId,
            height = height ?: throw Util.missingProperty("height", "height", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            is_hd = isHd ?: throw Util.missingProperty("is_hd", "is_hd", reader),
            file_name = fileName ?: throw Util.missingProperty("file_name", "file_name", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            thumbnail_url = thumbnailUrl ?: throw Util.missingProperty("thumbnail_url", "thumbnail_url", reader),
            preview = preview ?: throw Util.missingProperty("preview", "preview", reader),
            duration = duration,
            date = date
        )
    }

    override fun toJson(writer: JsonWriter, value: RecentUploadsItem?) {
        // Rejects a null item before anything is written, so no half-open object is left in the
        // writer.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All fifteen keys are written in table order; the nullable ones pass null to their
        // adapter, and whether such a key then appears depends on the writer's serializeNulls
        // setting.
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("orientation")
        stringAdapter.toJson(writer, value.orientation)
        writer.name("service")
        nullableStringAdapter.toJson(writer, value.service)
        writer.name("mhash")
        stringAdapter.toJson(writer, value.mhash)
        writer.name("external_id")
        nullableStringAdapter.toJson(writer, value.external_id)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("is_hd")
        booleanAdapter.toJson(writer, value.is_hd)
        writer.name("file_name")
        stringAdapter.toJson(writer, value.file_name)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("size")
        longAdapter.toJson(writer, value.size)
        writer.name("thumbnail_url")
        stringAdapter.toJson(writer, value.thumbnail_url)
        writer.name("preview")
        stringAdapter.toJson(writer, value.preview)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value.duration)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
