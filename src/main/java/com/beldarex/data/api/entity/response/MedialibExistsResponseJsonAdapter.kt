/*
 * Maps MedialibExistsResponse to and from JSON. fromJson reads keys through the options table into
 * nullable locals. It requires status and video_available, both non-null, and leaves mhash and
 * hash optional. toJson writes all four keys in a fixed order, using the snake_case name
 * video_available as in the JSON.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MedialibExistsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MedialibExistsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "mhash",
            "video_available", "hash")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mhash")

    /**
     * Boolean::class.java resolves to the primitive boolean type, so reading video_available
     * expects a real true or false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "video_available")

    override fun toString(): String = StringBuilder(44).apply {
        append("GeneratedJsonAdapter(").append("MedialibExistsResponse").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): MedialibExistsResponse {
        var status: String? = null
        var mhash: String? = null
        // A boxed Boolean? keeps "not seen yet" (null) apart from false, so an absent key throws
        // instead of defaulting to false.
        var videoAvailable: Boolean? = null
        var hash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                // mhash and hash accept JSON null or may be absent; either way they end up null.
                1 -> mhash = nullableStringAdapter.fromJson(reader)
                2 -> videoAvailable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("video_available", "video_available", reader)
                3 -> hash = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"status":"OK"} throws missingProperty for video_available.
        // {"status":"OK","video_available":false} yields mhash = null and hash = null.
        return MedialibExistsResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                mhash = mhash,
                video_available = videoAvailable
                        ?: throw Util.missingProperty("video_available", "video_available", reader),
                hash = hash
        )
    }

    override fun toJson(writer: JsonWriter, value_: MedialibExistsResponse?) {
        // Only a null top-level value is rejected here; use nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("mhash")
        nullableStringAdapter.toJson(writer, value_.mhash)
        writer.name("video_available")
        booleanAdapter.toJson(writer, value_.video_available)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value_.hash)
        writer.endObject()
    }
}
