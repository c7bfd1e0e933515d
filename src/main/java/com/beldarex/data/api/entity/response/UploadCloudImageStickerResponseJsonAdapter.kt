/*
 * Reads and writes UploadCloudImageStickerResponse as a JSON object with the keys status, sticker,
 * source and sticker_rect. Each value is handed to a Moshi adapter that is built once in the
 * constructor. fromJson accepts the keys in any order and matches each one by its index in
 * options, so every branch of the when must stay in step with the order of names given to
 * JsonReader.Options.of. status, sticker and sticker_rect are required: an explicit null throws at
 * once, and a missing key throws after the object closes. source may be null or absent, and toJson
 * still writes it when it is null.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.storyboard.Composition
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.beldarex.data.api.entity.response.storyboard.Source
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class UploadCloudImageStickerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UploadCloudImageStickerResponse>() {
    /**
     * selectName returns a key's position in this list, so status is 0 and sticker_rect is 3;
     * reordering the names means renumbering the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "sticker", "source", "sticker_rect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    private val compositionAdapter: JsonAdapter<Composition> = moshi.adapter(Composition::class.java,
            emptySet(), "sticker")

    private val nullableSourceAdapter: JsonAdapter<Source?> = moshi.adapter(Source::class.java,
            emptySet(), "source")

    /**
     * Built from a parameterized Map<String, RectResponse> type so that each key maps to a
     * rectangle; the last argument names the Kotlin property, not the JSON key sticker_rect.
     */
    private val mapOfStringRectResponseAdapter: JsonAdapter<Map<String, RectResponse>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, RectResponse::class.java),
        emptySet(), "stickerRect")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("UploadCloudImageStickerResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UploadCloudImageStickerResponse {
        var status: String? = null
        var sticker: Composition? = null
        var source: Source? = null
        var stickerRect: Map<String, RectResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options. If a known key repeats, its later value
            // overwrites the earlier one, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> sticker = compositionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sticker", "sticker", reader)
                2 -> source = nullableSourceAdapter.fromJson(reader)
                3 -> stickerRect = mapOfStringRectResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stickerRect", "sticker_rect", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked here, after endObject, so an absent key is reported only once
        // the whole object has been read.
        return UploadCloudImageStickerResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                sticker = sticker ?: throw Util.missingProperty("sticker", "sticker", reader),
                source = source,
                stickerRect = stickerRect ?: throw Util.missingProperty("stickerRect",
                        "sticker_rect", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UploadCloudImageStickerResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("sticker")
        compositionAdapter.toJson(writer, value.sticker)
        writer.name("source")
        nullableSourceAdapter.toJson(writer, value.source)
        writer.name("sticker_rect")
        mapOfStringRectResponseAdapter.toJson(writer, value.stickerRect)
        writer.endObject()
    }
}
