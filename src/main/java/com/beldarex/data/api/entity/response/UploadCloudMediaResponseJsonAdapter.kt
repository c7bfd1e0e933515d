/*
 * Reads and writes UploadCloudMediaResponse as a JSON object with six keys, all required and
 * non-null. fromJson matches each key by its index in options and stores the value in a nullable
 * local. After the object closes, it throws for any key that never appeared, while an explicit
 * JSON null throws immediately. One string adapter serves file_id, hash and status, and keys not
 * in options are skipped along with their values. toJson writes the same six keys in a fixed
 * order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class UploadCloudMediaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UploadCloudMediaResponse>() {
    /**
     * selectName returns a key's position in this list, so size is 0 and video_available is 5; the
     * when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("size", "duration", "file_id", "hash", "status",
            "video_available")

    /**
     * Reads through JsonReader.nextInt, so a size with a fraction, such as 3.5, or one above
     * 2147483647 fails to read.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "duration")

    /**
     * Shared by file_id, hash and status; the name passed here labels only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "file_id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "video_available")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UploadCloudMediaResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UploadCloudMediaResponse {
        // Nullable locals mark keys not yet seen, because Int, Double and Boolean have no other
        // way to show absence; a null left at the end means the key was missing.
        var size: Int? = null
        var duration: Double? = null
        var file_id: String? = null
        var hash: String? = null
        var status: String? = null
        var video_available: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> size = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("size", "size", reader)
                1 -> duration = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                2 -> file_id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("file_id", "file_id", reader)
                3 -> hash = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hash", "hash", reader)
                4 -> status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                5 -> video_available = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("video_available", "video_available", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next key, even when the
                    // unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"size":10,"duration":1.5,"file_id":"a","hash":"h","status":"OK"} reaches
        // this point with video_available still null, so missingProperty is thrown for
        // video_available.
        return UploadCloudMediaResponse(
                size = size ?: throw Util.missingProperty("size", "size", reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                file_id = file_id ?: throw Util.missingProperty("file_id", "file_id", reader),
                hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                video_available = video_available ?: throw Util.missingProperty("video_available",
                        "video_available", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UploadCloudMediaResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("duration")
        doubleAdapter.toJson(writer, value.duration)
        writer.name("file_id")
        stringAdapter.toJson(writer, value.file_id)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("video_available")
        booleanAdapter.toJson(writer, value.video_available)
        writer.endObject()
    }
}
