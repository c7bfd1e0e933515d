/*
 * Converts between JSON objects and MediaItem values. fromJson matches each key against a fixed
 * option list, holds values in nullable locals, and builds the item only after the closing brace,
 * so required fields are checked once at the end. toJson writes the eight fields back in the same
 * order through string adapters taken from the Moshi instance given at construction.
 */
package com.beldarex.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MediaItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaItem>() {
    /**
     * Key order fixes the indices selectName returns; reordering these strings without changing
     * the when branches would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "file_name", "date", "type", "service", "preview_url", "download_url",
        "thumbnail",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "preview_url")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("MediaItem").append(')')
    }

    /**
     * Locals stay null until their key is read, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): MediaItem {
        var id: String? = null
        var fileName: String? = null
        var date: String? = null
        var type: String? = null
        var service: String? = null
        var previewUrl: String? = null
        var downloadUrl: String? = null
        var thumbnail: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key, whose name
            // and value are both skipped so extra fields do not break parsing.
            when (reader.selectName(options)) {
                // A required key present with an explicit JSON null fails here with
                // unexpectedNull, while a key that never appears fails later with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)

                1 -> fileName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("file_name", "file_name", reader)

                2 -> date = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("date", "date", reader)

                3 -> type = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("type", "type", reader)

                4 -> service = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("service", "service", reader)

                // No null check: preview_url stays null whether the key is absent or its value is
                // null.
                5 -> previewUrl = nullableStringAdapter.fromJson(reader)
                6 -> downloadUrl = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("download_url", "download_url", reader)

                7 -> thumbnail = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("thumbnail", "thumbnail", reader)

                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Arguments are checked in the order written, so {"id":"a"} alone gets through the loop
        // but throws missingProperty for file_name.
        return MediaItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            file_name = fileName ?:
                throw Util.missingProperty("file_name", "file_name", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            service = service ?: throw Util.missingProperty("service", "service",
                reader),
            preview_url = previewUrl,
            download_url = downloadUrl ?:
                throw Util.missingProperty("download_url", "download_url", reader),
            thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail",
                "thumbnail", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: MediaItem?) {
        // Callers holding a possibly null MediaItem must use nullSafe() on this adapter; otherwise
        // a null throws before anything is written.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("file_name"); stringAdapter.toJson(writer, value_.file_name)
        writer.name("date"); stringAdapter.toJson(writer, value_.date)
        writer.name("type"); stringAdapter.toJson(writer, value_.type)
        writer.name("service"); stringAdapter.toJson(writer, value_.service)
        writer.name("preview_url"); nullableStringAdapter.toJson(writer, value_.preview_url)
        writer.name("download_url"); stringAdapter.toJson(writer, value_.download_url)
        writer.name("thumbnail"); stringAdapter.toJson(writer, value_.thumbnail)
        writer.endObject()
    }
}
