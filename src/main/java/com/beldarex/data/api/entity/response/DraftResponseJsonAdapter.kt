/*
 * Reads and writes the JSON wrapper that pairs a status string with a nested video object; both
 * are required. fromJson matches keys against a two-entry options table, hands the nested object
 * to the DraftJson adapter Moshi supplies, and skips unknown keys. toJson writes both keys in a
 * fixed order. A missing key fails only after the whole object is consumed, while an explicit null
 * fails at the point it is read.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [DraftResponse].
 *
 */
class DraftResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DraftResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "status", "video"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status"
    )

    private val draftJsonAdapter: JsonAdapter<DraftJson> = moshi.adapter(
        DraftJson::class.java,
        emptySet(),
        "video"
    )

    /**
     * 35 is the exact length of the result: 21 prefix characters, 13 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
            .append("DraftResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): DraftResponse? {
        var status: String? = null
        var video: DraftJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                }

                1 -> {
                    // Any exception from the nested adapter, such as a missing required field
                    // inside video, propagates out of this call unchanged.
                    video = draftJsonAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "video",
                        "video",
                        reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys may arrive in either order, and a repeated key keeps its last value.
        return DraftResponse(
            status = status ?: throw missingProperty("status", "status", reader),
            video = video ?: throw missingProperty("video", "video", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DraftResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("video")
        draftJsonAdapter.toJson(writer, value.video)
        writer.endObject()
    }
}
