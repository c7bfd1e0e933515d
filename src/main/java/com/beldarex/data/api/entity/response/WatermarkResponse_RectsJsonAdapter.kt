/*
 * Converts a JSON object with portrait, square and landscape rectangles into
 * WatermarkResponse.Rects and back. fromJson reads the object's fields in any order and matches
 * each name against options by index. Each of the three values goes to the same RectResponse
 * adapter taken from Moshi, and names that do not match are skipped. All three fields are
 * required. A JSON null fails at once, and a missing field fails once the object has been fully
 * read. toJson writes the three fields in a fixed order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WatermarkResponse_RectsJsonAdapter(moshi: Moshi) : JsonAdapter<WatermarkResponse.Rects>() {
    /**
     * The index of each name here is the branch number in fromJson, so reordering this list would
     * swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "square", "landscape")

    /**
     * A single adapter serves all three fields because they share the RectResponse type.
     */
    private val rectResponseAdapter: JsonAdapter<RectResponse> =
        moshi.adapter(RectResponse::class.java, emptySet(), "portrait")

    override fun fromJson(reader: JsonReader): WatermarkResponse.Rects {
        var portrait: RectResponse? = null
        var square: RectResponse? = null
        var landscape: RectResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a name appears twice, the later value overwrites the earlier one.
                0 -> portrait = rectResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("portrait", "portrait", reader)
                1 -> square = rectResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("square", "square", reader)
                2 -> landscape = rectResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("landscape", "landscape", reader)
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-field checks run only after endObject, so the whole object is read before an
        // absent field is reported.
        reader.endObject()
        return WatermarkResponse.Rects(
            portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
            square ?: throw Util.missingProperty("square", "square", reader),
            landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WatermarkResponse.Rects?) {
        if (value_ == null) {
            // A null top-level value is refused here, so callers that allow null must wrap the
            // adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        rectResponseAdapter.toJson(writer, value_.portrait)
        writer.name("square")
        rectResponseAdapter.toJson(writer, value_.square)
        writer.name("landscape")
        rectResponseAdapter.toJson(writer, value_.landscape)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) { append("GeneratedJsonAdapter(WatermarkResponse.Rects)") }
}
