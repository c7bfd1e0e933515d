/*
 * Reads and writes TransCodingJson as a JSON object with one required "video" member, and hands
 * that member's value to the VideoParamJson adapter taken from the Moshi instance. Other names are
 * skipped while reading, and the object must be closed before the result is built.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransCodingJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TransCodingJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("video")

    private val videoParamJsonAdapter: JsonAdapter<VideoParamJson> = moshi.adapter(VideoParamJson::class.java,
          emptySet(), "video")

    override fun fromJson(reader: JsonReader): TransCodingJson {
        reader.beginObject()
        var video: VideoParamJson? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for video throws immediately, and if the name repeats, the last
                    // value wins.
                    video = videoParamJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video",
                          "video", reader)
                }
            }
        }
        reader.endObject()
        // If video never appeared, a missing-property error names both the property and its JSON
        // key.
        return TransCodingJson(video ?: throw Util.missingProperty("video",
              "video", reader))
    }

    override fun toJson(writer: JsonWriter, value_: TransCodingJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video")
        videoParamJsonAdapter.toJson(writer, value_.video)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 37 matches the output length: 21 + 15 + 1 characters.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("TransCodingJson")
            append(')')
        }
    }
}
