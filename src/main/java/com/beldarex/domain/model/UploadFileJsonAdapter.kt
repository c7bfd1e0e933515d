/*
 * Converts UploadFile to and from JSON objects with Moshi. The constructor takes one delegate
 * adapter per value type from the given Moshi instance, and both directions send every field
 * through them. Reading matches keys against a fixed option list by index, while writing emits all
 * eight keys in the same order.
 */
package com.beldarex.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UploadFileJsonAdapter(moshi: Moshi) : JsonAdapter<UploadFile>() {

    /**
     * Positions must match the indices in fromJson's when branches, or values would land in the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "path",
            "name",
            "size",
            "is_video",
            "modified_date",
            "mId",
            "mType",
            "bitrate"
    )

    /**
     * Shared by path and name; the Long adapter likewise serves size, modifiedDate and id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "path")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "size")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isVideo")

    private val nullableAssetTypeAdapter: JsonAdapter<AssetType?> = moshi.adapter(
            AssetType::class.java,
            emptySet(), "type")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "bitrate")

    /**
     * Fields start at null, so absent keys stay null and a repeated key keeps its last value.
     * Example: {"mId":5,"x":1} sets id to 5 through index 5, skips x, and leaves the other seven
     * fields null.
     */
    override fun fromJson(reader: JsonReader): UploadFile {
        var path: String? = null
        var name: String? = null
        var size: Long? = null
        var isVideo: Boolean? = null
        var modifiedDate: Long? = null
        var id: Long? = null
        var type: AssetType? = null
        var bitrate: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is not consumed by selectName, so its name and value are both
                    // skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> path = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> size = nullableLongAdapter.fromJson(reader)
                3 -> isVideo = nullableBooleanAdapter.fromJson(reader)
                4 -> modifiedDate = nullableLongAdapter.fromJson(reader)
                5 -> id = nullableLongAdapter.fromJson(reader)
                6 -> type = nullableAssetTypeAdapter.fromJson(reader)
                7 -> bitrate = nullableIntAdapter.fromJson(reader)
                else -> {
                }
            }
        }

        reader.endObject()
        return UploadFile(
                path = path,
                name = name,
                size = size,
                isVideo = isVideo,
                modifiedDate = modifiedDate,
                id = id,
                type = type,
                bitrate = bitrate
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadFile?) {
        // Null is rejected here; callers that need nullable values wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null; Moshi's writer drops such name/null
        // pairs unless serializeNulls is on.
        writer.beginObject()

        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("size")
        nullableLongAdapter.toJson(writer, value_.size)

        writer.name("is_video")
        nullableBooleanAdapter.toJson(writer, value_.isVideo)

        writer.name("modified_date")
        nullableLongAdapter.toJson(writer, value_.modifiedDate)

        writer.name("mId")
        nullableLongAdapter.toJson(writer, value_.id)

        writer.name("mType")
        nullableAssetTypeAdapter.toJson(writer, value_.type)

        writer.name("bitrate")
        nullableIntAdapter.toJson(writer, value_.bitrate)

        writer.endObject()
    }

    /**
     * Shows as GeneratedJsonAdapter(UploadFile) in debugging output.
     */
    override fun toString(): String = StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("UploadFile").append(')')
            .toString()
}
