/*
 * Converts RecentVimeoVideo to and from a JSON object with Moshi. fromJson matches each name
 * against options by index, decodes its value with one of four per-type adapters into a nullable
 * local, and builds the data class only after the object ends, throwing if a non-null property
 * stayed unset. toJson writes all twelve properties in a fixed order through the same adapters,
 * fetched once at construction.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RecentVimeoVideoJsonAdapter(moshi: Moshi) : JsonAdapter<RecentVimeoVideo>() {
    /**
     * The order of these names fixes the index selectName returns, and the when branches in
     * fromJson depend on it: "type" is 0 and "date" is 11, so inserting a name shifts every later
     * case.
     */
    private val options: Options =
            Options.of(
                    "type",
                    "service_name",
                    "height",
                    "duration",
                    "width",
                    "file_name",
                    "id",
                    "thumbnail_url",
                    "title",
                    "preview_url",
                    "upl_origin",
                    "date")

    /**
     * Shared by every non-null String property (type, file_name, id, thumbnail_url, title,
     * preview_url); fromJson checks its result against null.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Shared by service_name, upl_origin and date, whose null values are stored as they are with
     * no unexpectedNull check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "service_name")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "height")

    /**
     * Long::class.javaObjectType asks for the boxed Long type, so the adapter can carry a nullable
     * duration instead of a primitive long.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "duration")

    /**
     * The capacity of 38 is the exact length of the result: 21 characters for the prefix, 16 for
     * RecentVimeoVideo and 1 for the closing parenthesis.
     */
    override fun toString(): String =
            buildString(38) {
                append("GeneratedJsonAdapter(").append("RecentVimeoVideo").append(')')
            }

    override fun fromJson(reader: JsonReader): RecentVimeoVideo {
        var type: String? = null
        var service_name: String? = null
        var height: Int? = null
        var duration: Long? = null
        var width: Int? = null
        var file_name: String? = null
        var id: String? = null
        var thumbnail_url: String? = null
        var title: String? = null
        var preview_url: String? = null
        var upl_origin: String? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index in options, or -1 for an unknown name. If a
            // name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its whole value, nested or not, are consumed, so the
                    // reader stays positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A required property that is present but null fails here at once, before the
                    // rest of the object is read.
                    type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                }
                1 -> {
                    service_name = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    height = intAdapter.fromJson(reader) ?: throw unexpectedNull("height", "height", reader)
                }
                3 -> {
                    duration = nullableLongAdapter.fromJson(reader)
                }
                4 -> {
                    width = intAdapter.fromJson(reader) ?: throw unexpectedNull("width", "width", reader)
                }
                5 -> {
                    file_name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("file_name", "file_name", reader)
                }
                6 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                7 -> {
                    thumbnail_url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("thumbnail_url", "thumbnail_url", reader)
                }
                8 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                }
                9 -> {
                    preview_url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("preview_url", "preview_url", reader)
                }
                10 -> {
                    upl_origin = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    date = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required locals that are still null here never appeared in the JSON, so missingProperty
        // is thrown. For example, an object without "id" fails even if every other key is valid,
        // while an object without "date" yields date = null.
        return RecentVimeoVideo(
                type = type ?: throw missingProperty("type", "type", reader),
                service_name = service_name,
                height = height ?: throw missingProperty("height", "height", reader),
                duration = duration,
                width = width ?: throw missingProperty("width", "width", reader),
                file_name = file_name ?: throw missingProperty("file_name", "file_name", reader),
                id = id ?: throw missingProperty("id", "id", reader),
                thumbnail_url = thumbnail_url ?: throw missingProperty("thumbnail_url", "thumbnail_url", reader),
                title = title ?: throw missingProperty("title", "title", reader),
                preview_url = preview_url ?: throw missingProperty("preview_url", "preview_url", reader),
                upl_origin = upl_origin,
                date = date
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecentVimeoVideo?) {
        // A null root value is rejected; the message tells callers to wrap the adapter with
        // nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties are written as well; whether a null is written as null or its name
        // is dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("service_name")
        nullableStringAdapter.toJson(writer, value_.service_name)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value_.duration)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("file_name")
        stringAdapter.toJson(writer, value_.file_name)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("thumbnail_url")
        stringAdapter.toJson(writer, value_.thumbnail_url)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("preview_url")
        stringAdapter.toJson(writer, value_.preview_url)
        writer.name("upl_origin")
        nullableStringAdapter.toJson(writer, value_.upl_origin)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
