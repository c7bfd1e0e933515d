/*
 * Converts StickerDataResponse to and from a JSON object with the keys status and sticker_data.
 * The nested object is handled by the StickerData adapter that Moshi resolves. fromJson reads the
 * keys in any order, skips unknown ones, and throws if either value is null or never appears.
 * toJson rejects a null response and writes both keys.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StickerDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StickerDataResponse>() {

    private val options = JsonReader.Options.of("status", "sticker_data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    /**
     * Error messages name this value by its Kotlin property, stickerData, and by its JSON key,
     * sticker_data, which is why the two spellings appear side by side below.
     */
    private val stickerDataAdapter: JsonAdapter<StickerDataResponse.StickerData> =
        moshi.adapter(StickerDataResponse.StickerData::class.java, emptySet(), "stickerData")

    override fun fromJson(reader: JsonReader): StickerDataResponse {
        reader.beginObject()

        var status: String? = null
        var stickerData: StickerDataResponse.StickerData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so any extra fields
                    // from the server are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )
                // A JSON null for sticker_data fails here, even though every field inside the
                // nested object is allowed to be null.
                1 -> stickerData =
                    stickerDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stickerData",
                        "sticker_data",
                        reader
                    )
            }
        }

        reader.endObject()

        // For example, {"status":"ok"} leaves stickerData null and throws missingProperty for
        // sticker_data.
        return StickerDataResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            stickerData = stickerData
                ?: throw Util.missingProperty("stickerData", "sticker_data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StickerDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("sticker_data")
        stickerDataAdapter.toJson(writer, value.stickerData)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(41).apply { append("GeneratedJsonAdapter(StickerDataResponse)") }
            .toString()
}
