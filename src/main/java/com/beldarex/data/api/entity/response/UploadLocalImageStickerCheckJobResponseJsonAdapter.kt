/*
 * Reads and writes UploadLocalImageStickerCheckJobResponse as a JSON object through Moshi.
 * fromJson matches each key against options by index, sends the value to the delegate for its type
 * and builds the response only after endObject. toJson writes the five keys back in the same
 * order. status and job_status must be present and non-null, while sticker, source and
 * sticker_rect may be null or missing.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.beldarex.data.api.entity.response.storyboard.Composition
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.beldarex.data.api.entity.response.storyboard.Source
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UploadLocalImageStickerCheckJobResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UploadLocalImageStickerCheckJobResponse>() {

    /**
     * Positions 0 to 4 must stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "job_status",
        "sticker",
        "source",
        "sticker_rect"
    )

    /**
     * This single string delegate serves both status and job_status.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")

    private val nullableCompositionAdapter =
        moshi.adapter<Composition?>(Composition::class.java, emptySet(), "sticker")

    private val nullableSourceAdapter =
        moshi.adapter<Source?>(Source::class.java, emptySet(), "source")

    /**
     * It is built from a parameterized Map<String, RectResponse> type, so every value in the
     * object is decoded as a RectResponse; the last argument names the Kotlin property
     * stickerRect, not the JSON key.
     */
    private val nullableMapOfStringRectResponseAdapter: JsonAdapter<Map<String, RectResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java, String::class.java,
                RectResponse::class.java
            ),
            emptySet(), "stickerRect"
        )

    /**
     * 61 is the exact length of the text: 22 characters of wrapper plus 39 for the class name.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(UploadLocalImageStickerCheckJobResponse)")
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): UploadLocalImageStickerCheckJobResponse {
        reader.beginObject()
        var status: String? = null
        var jobStatus: String? = null
        var sticker: Composition? = null
        var source: Source? = null
        var stickerRect: Map<String, RectResponse>? = null
        while (reader.hasNext()) {
            // Keys not in options return -1 and are skipped with their values, so unknown fields
            // do not fail the parse.
            when (reader.selectName(options)) {
                // A JSON null for status throws at once with the key named, unlike the nullable
                // fields below, which keep null.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status", reader
                )
                1 -> jobStatus = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("job_status", "job_status", reader)
                2 -> sticker = nullableCompositionAdapter.fromJson(reader)
                3 -> source = nullableSourceAdapter.fromJson(reader)
                // A missing sticker_rect and an explicit null both leave stickerRect null, so the
                // two cases cannot be told apart.
                4 -> stickerRect = nullableMapOfStringRectResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked here; for example, an object holding only status and sticker throws
        // missingProperty for job_status.
        return UploadLocalImageStickerCheckJobResponse(
            status ?: throw Util.missingProperty("status", "status", reader),
            jobStatus ?: throw Util.missingProperty("job_status", "job_status", reader),
            sticker,
            source,
            stickerRect
        )
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value_: UploadLocalImageStickerCheckJobResponse?) {
        // Rejects null rather than writing it, and wrapping the adapter with nullSafe() allows
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("job_status")
        stringAdapter.toJson(writer, value_.job_status)
        writer.name("sticker")
        nullableCompositionAdapter.toJson(writer, value_.sticker)
        writer.name("source")
        nullableSourceAdapter.toJson(writer, value_.source)
        writer.name("sticker_rect")
        nullableMapOfStringRectResponseAdapter.toJson(writer, value_.stickerRect)
        writer.endObject()
    }
}
