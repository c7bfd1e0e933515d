/*
 * Reads and writes Branding objects as JSON with Moshi, mapping seven snake_case keys to Branding
 * properties. fromJson walks the object once. selectName routes each key to a shared nullable
 * Boolean adapter, a shared nullable String adapter or the Color adapter. Branding is built
 * positionally only after endObject. toJson writes the same seven keys in a fixed order, and only
 * colors is required while every other value may be absent or null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrandingJsonAdapter(moshi: Moshi) : JsonAdapter<Branding>() {

    /**
     * The index of each name here is what selectName returns, so this order must match the when
     * branches in fromJson; brand_scene feeds displayBrand and logo_path feeds logoUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "logo_watermark",
        "brand_scene",
        "logo_path",
        "colors",
        "logo_watermark_position",
        "business_name",
        "font"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(),
        "logoWatermark"
    )

    /**
     * One String adapter serves logo_path, logo_watermark_position, business_name and font alike,
     * despite its logoUrl label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "logoUrl"
    )

    private val colorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java, emptySet(),
        "colors"
    )

    override fun fromJson(reader: JsonReader): Branding {
        var logoWatermark: Boolean? = null
        var displayBrand: Boolean? = null
        var logoUrl: String? = null
        var colors: Color? = null
        var logoWatermarkPosition: String? = null
        var businessName: String? = null
        var font: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins; unknown keys
        // return -1 and both name and value are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> logoWatermark = nullableBooleanAdapter.fromJson(reader)
                1 -> displayBrand = nullableBooleanAdapter.fromJson(reader)
                2 -> logoUrl = nullableStringAdapter.fromJson(reader)
                // An explicit null result for colors throws here, while a missing colors key is
                // only detected after the loop.
                3 -> colors = colorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors",
                    "colors",
                    reader
                )
                4 -> logoWatermarkPosition = nullableStringAdapter.fromJson(reader)
                5 -> businessName = nullableStringAdapter.fromJson(reader)
                6 -> font = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and must follow the Branding constructor order;
        // logoWatermarkPosition lands in the property that toJson reads as logoPosition.
        return Branding(
            logoWatermark,
            displayBrand,
            logoUrl,
            colors ?: throw Util.missingProperty("colors",
                "colors",
                reader
            ),
            logoWatermarkPosition,
            businessName,
            font
        )
    }

    override fun toJson(writer: JsonWriter, value_: Branding?) {
        // Null input throws; callers that need null output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logo_watermark")
        this.nullableBooleanAdapter.toJson(writer, value_.logoWatermark)
        writer.name("brand_scene")
        this.nullableBooleanAdapter.toJson(writer, value_.displayBrand)
        writer.name("logo_path")
        this.nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.name("colors")
        this.colorAdapter.toJson(writer, value_.colors)
        writer.name("logo_watermark_position")
        this.nullableStringAdapter.toJson(writer, value_.logoPosition)
        writer.name("business_name")
        this.nullableStringAdapter.toJson(writer, value_.businessName)
        writer.name("font")
        this.nullableStringAdapter.toJson(writer, value_.font)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 30 is the exact length of GeneratedJsonAdapter(Branding): 21 plus 8 plus 1.
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("Branding")
            append(')')
        }
    }
}
