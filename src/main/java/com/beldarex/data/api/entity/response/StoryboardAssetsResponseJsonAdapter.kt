/*
 * Converts between JSON and StoryboardAssetsResponse using Moshi. Each property is handled by a
 * child adapter that is obtained once, when this adapter is built. fromJson reads the object's
 * keys in any order into local variables and builds the response only after the object closes.
 * Only status is required, and every other property may be absent or null. toJson writes the same
 * six snake_case names in a fixed order.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StoryboardAssetsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoryboardAssetsResponse>() {

    /**
     * The index of each name here is the branch number in fromJson's when, so reordering or
     * inserting a name requires renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "watermark", "fonts", "color_palettes", "color_crayons",
            "stickers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")

    private val nullableWatermarkResponseAdapter:
            JsonAdapter<WatermarkResponse?> = moshi.adapter(WatermarkResponse::class.java,
        emptySet(), "watermark")

    private val nullableListOfFontResponseAdapter:
            JsonAdapter<List<FontResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FontResponse::class.java),
            emptySet(), "fonts")

    private val nullableMapOfStringColorPaletteResponseAdapter:
            JsonAdapter<Map<String, ColorPaletteResponse>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            ColorPaletteResponse::class.java), emptySet(), "colorPalettes")

    private val nullableListOfColorCrayonResponseAdapter:
            JsonAdapter<List<ColorCrayonResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ColorCrayonResponse::class.java),
            emptySet(), "colorCrayons")

    private val nullableListOfStickerResponseAdapter:
            JsonAdapter<List<StickerResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StickerResponse::class.java),
            emptySet(), "stickers")

    override fun fromJson(reader: JsonReader): StoryboardAssetsResponse {
        // Each local starts as null, so a null status after the loop means the key never appeared;
        // if a key repeats, the later value overwrites the earlier one.
        var status: String? = null
        var watermark: WatermarkResponse? = null
        var fonts: List<FontResponse>? = null
        var colorPalettes: Map<String, ColorPaletteResponse>? = null
        var colorCrayons: List<ColorCrayonResponse>? = null
        var stickers: List<StickerResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // The String adapter returns null for a JSON null, so an explicit null status
                    // fails here with the reader's path instead of later as missing.
                    if (status == null) {
                        throw unexpectedNull("status", "status",
                            reader)
                    }
                }
                1 -> watermark = nullableWatermarkResponseAdapter.fromJson(reader)
                2 -> fonts = nullableListOfFontResponseAdapter.fromJson(reader)
                3 -> colorPalettes = nullableMapOfStringColorPaletteResponseAdapter.fromJson(reader)
                4 -> colorCrayons = nullableListOfColorCrayonResponseAdapter.fromJson(reader)
                5 -> stickers = nullableListOfStickerResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value unread; skipValue consumes it, including any
                    // nested object or array, so the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and follow the constructor's order; a status that was never
        // read throws a missingProperty error here.
        return StoryboardAssetsResponse(
            status ?: throw missingProperty("status", "status", reader),
            watermark,
            fonts,
            colorPalettes,
            colorCrayons,
            stickers
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoryboardAssetsResponse?) {
        if (value_ == null) {
            // Null is rejected rather than written; callers that need null output wrap this
            // adapter with nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("watermark")
        // Whether a null watermark or other null property is written as null or omitted depends on
        // the writer's serializeNulls setting.
        nullableWatermarkResponseAdapter.toJson(writer, value_.watermark)
        writer.name("fonts")
        nullableListOfFontResponseAdapter.toJson(writer, value_.fonts)
        writer.name("color_palettes")
        nullableMapOfStringColorPaletteResponseAdapter.toJson(writer, value_.colorPalettes)
        writer.name("color_crayons")
        nullableListOfColorCrayonResponseAdapter.toJson(writer, value_.colorCrayons)
        writer.name("stickers")
        nullableListOfStickerResponseAdapter.toJson(writer, value_.stickers)
        writer.endObject()
    }


    /**
     * The capacity 46 is the exact length: 21 characters for "GeneratedJsonAdapter(", 24 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("StoryboardAssetsResponse").append(')')
    }
}
