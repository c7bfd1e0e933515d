/*
 * Converts between a JSON object and StyleJson using Moshi's streaming reader and writer. fromJson
 * matches each key against the fixed options table and sends the value to that field's adapter. It
 * keeps the results in local nullable variables and builds StyleJson only after endObject. toJson
 * writes the same eleven keys in table order. Only id must be present and non-null; every other
 * field may be absent or null.
 */
package com.beldarex.data.api.entity.response.style

import com.beldarex.data.api.entity.response.storyboard.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class StyleJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StyleJson>() {
    /**
     * Each name's position is its branch number in fromJson, so reordering or inserting a name
     * must be mirrored there. Matching is exact, so a key spelled "pay" lands in the unknown
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "thumb", "video", "name", "colors",
        "font", "label", "slide_thumb", "package_type", "plan_type", "PAY"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "thumb")

    private val nullableColorAdapter: JsonAdapter<Color?> =
        moshi.adapter(Color::class.java, emptySet(), "colors")

    /**
     * A boxed Int adapter, unlike intAdapter, lets PAY hold a JSON null and come back as a null
     * pay.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "pay")

    /**
     * The capacity of 31 is exactly the length of "GeneratedJsonAdapter(StyleJson)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("StyleJson").append(')')
    }

    /**
     * Example: {"id":3,"name":"A","PAY":1,"extra":true} yields id 3, title "A", pay 1 and null for
     * every other field, and "extra" is skipped.
     */
    override fun fromJson(reader: JsonReader): StyleJson {
        var id: Int? = null
        var thumb: String? = null
        var video: String? = null
        var title: String? = null
        var colors: Color? = null
        var font: String? = null
        var label: String? = null
        var slideThumb: String? = null
        var packageType: String? = null
        var planType: String? = null
        var pay: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null id fails here with unexpectedNull, whereas an absent id
                    // passes the loop and fails later with missingProperty.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                1 -> thumb = nullableStringAdapter.fromJson(reader)
                2 -> video = nullableStringAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> colors = nullableColorAdapter.fromJson(reader)
                5 -> font = nullableStringAdapter.fromJson(reader)
                6 -> label = nullableStringAdapter.fromJson(reader)
                7 -> slideThumb = nullableStringAdapter.fromJson(reader)
                8 -> packageType = nullableStringAdapter.fromJson(reader)
                9 -> planType = nullableStringAdapter.fromJson(reader)
                10 -> pay = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Wire names differ from the properties here: "name" fills title and "font" fills fontId.
        // A repeated key keeps its last value because each branch overwrites the variable.
        return StyleJson(
            id = id ?: throw missingProperty("id", "id", reader),
            thumb = thumb,
            video = video,
            title = title,
            colors = colors,
            fontId = font,
            label = label,
            slideThumb = slideThumb,
            packageType = packageType,
            planType = planType,
            pay = pay
        )
    }

    /**
     * A null StyleJson throws; callers writing nullable values must wrap the adapter with
     * nullSafe. Null fields are still handed to their nullable adapters under their key names.
     */
    override fun toJson(writer: JsonWriter, value_: StyleJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("thumb")
        nullableStringAdapter.toJson(writer, value_.thumb)

        writer.name("video")
        nullableStringAdapter.toJson(writer, value_.video)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("colors")
        nullableColorAdapter.toJson(writer, value_.colors)

        writer.name("font")
        nullableStringAdapter.toJson(writer, value_.fontId)

        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)

        writer.name("slide_thumb")
        nullableStringAdapter.toJson(writer, value_.slideThumb)

        writer.name("package_type")
        nullableStringAdapter.toJson(writer, value_.packageType)

        writer.name("plan_type")
        nullableStringAdapter.toJson(writer, value_.planType)

        writer.name("PAY")
        nullableIntAdapter.toJson(writer, value_.pay)
        writer.endObject()
    }
}
