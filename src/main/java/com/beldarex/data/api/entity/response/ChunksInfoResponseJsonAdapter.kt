/*
 * Converts ChunksInfoResponse to and from JSON with Moshi. fromJson walks the object key by key,
 * matches each name against options and decodes it with one of the typed adapters built at
 * construction. It checks the required fields only after the object closes. toJson writes the same
 * nine keys back in the fixed order of options.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChunksInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChunksInfoResponse>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson depend on it;
     * reordering these names without renumbering the branches would send values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "hash",
        "mhash",
        "vid",
        "video_available",
        "min_chunk_size",
        "max_chunk_size",
        "max_live_photo_chunk_size",
        "max_chunks"
    )

    /**
     * Used for both status and mhash; fromJson turns a JSON null from this adapter into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "status"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "hash"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "vid"
    )

    /**
     * Looked up on the boxed Boolean type so a JSON null decodes to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "video_available"
    )

    /**
     * Used for all four size fields, and boxed for the same reason as the Boolean adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "min_chunk_size"
    )

    /**
     * Each local starts as null, so a required field that is still null after the loop means its
     * key never appeared.
     */
    override fun fromJson(reader: JsonReader): ChunksInfoResponse {
        var status: String? = null
        var hash: String? = null
        var mhash: String? = null
        var vid: Int? = null
        var videoAvailable: Boolean? = null
        var minChunkSize: Long? = null
        var maxChunkSize: Long? = null
        var maxLivePhotoChunkSize: Long? = null
        var maxChunks: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the key's index in options, or -1 for an unknown key; a repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                // A key that is present with value null fails here through unexpectedNull, which
                // differs from the missingProperty error raised for an absent key.
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                1 -> hash = nullableStringAdapter.fromJson(reader)
                2 -> mhash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mhash",
                    "mhash",
                    reader
                )

                3 -> vid =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vid", "vid", reader)
                4 -> videoAvailable = nullableBooleanAdapter.fromJson(reader)
                5 -> minChunkSize = nullableLongAdapter.fromJson(reader)
                6 -> maxChunkSize = nullableLongAdapter.fromJson(reader)
                7 -> maxLivePhotoChunkSize = nullableLongAdapter.fromJson(reader)
                8 -> maxChunks = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // An unknown pair such as "extra": 1 is consumed name first, then value, so
                    // the reader stays aligned on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"status":"OK","mhash":"m"} gets through the loop but fails below on vid.
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        if (mhash == null) {
            throw Util.missingProperty("mhash", "mhash", reader)
        }
        if (vid == null) {
            throw Util.missingProperty("vid", "vid", reader)
        }

        return ChunksInfoResponse(
            status = status,
            hash = hash,
            mhash = mhash,
            vid = vid,
            video_available = videoAvailable,
            min_chunk_size = minChunkSize,
            max_chunk_size = maxChunkSize,
            max_live_photo_chunk_size = maxLivePhotoChunkSize,
            max_chunks = maxChunks
        )
    }

    /**
     * Writes every field, including the nullable ones; whether null values actually appear depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ChunksInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value_.hash)
        writer.name("mhash")
        stringAdapter.toJson(writer, value_.mhash)
        writer.name("vid")
        intAdapter.toJson(writer, value_.vid)
        writer.name("video_available")
        nullableBooleanAdapter.toJson(writer, value_.video_available)
        writer.name("min_chunk_size")
        nullableLongAdapter.toJson(writer, value_.min_chunk_size)
        writer.name("max_chunk_size")
        nullableLongAdapter.toJson(writer, value_.max_chunk_size)
        writer.name("max_live_photo_chunk_size")
        nullableLongAdapter.toJson(writer, value_.max_live_photo_chunk_size)
        writer.name("max_chunks")
        nullableLongAdapter.toJson(writer, value_.max_chunks)
        writer.endObject()
    }

    override fun toString(): String {
        // The 40 is only the builder's initial capacity.
        return buildString(40) {
            append("GeneratedJsonAdapter(ChunksInfoResponse)")
        }
    }
}
