/*
 * Converts between JSON objects and StyleJson using Moshi. Reading matches each key against a
 * fixed list of names, sends the value to a delegate adapter, stores it in a local variable, and
 * builds StyleJson once the object is closed. Writing always emits all nine keys in one fixed
 * order, passing null values on to the nullable adapters. The index of each name in options must
 * match the case numbers in fromJson.
 */
package com.valrebex.data.network.response

import com.beldarex.data.api.entity.response.storyboard.Color

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class StyleJsonJsonAdapter(moshi: Moshi) : JsonAdapter<StyleJson>() {

    /**
     * The position of a name here is the case it reaches in fromJson's when. For example, "font"
     * is index 5 and fills font, so reordering this list would put values into the wrong fields.
     */
    private val options : JsonReader.Options = JsonReader.Options.of("id",
        "thumb",
        "video",
        "name",
        "colors",
        "font",
        "package_type",
        "plan_type",
        "PAY")

    private val intAdapter : JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(),
        "id")

    private val nullableStringAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(),
        "thumb")

    private val nullableColorAdapter : JsonAdapter<Color?> = moshi.adapter(Color::class.java,
        emptySet(),
        "colors")

    /**
     * Uses the boxed Integer type so that PAY can be null, while id above uses the primitive int
     * adapter.
     */
    private val nullableIntAdapter : JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(),
        "pay")
    override fun fromJson(reader : JsonReader) : StyleJson {
        reader.beginObject()
        var id : Int? = null
        var thumb : String? = null
        var video : String? = null
        var name : String? = null
        var colors : Color? = null
        var font : String? = null
        var packageType : String? = null
        var planType : String? = null
        var pAY : Int? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. Skipping both the name and its value
            // keeps the reader lined up on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The id key may be present but hold null; that case fails here instead of
                    // being stored.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> thumb = nullableStringAdapter.fromJson(reader)
                2 -> video = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> colors = nullableColorAdapter.fromJson(reader)
                5 -> font = nullableStringAdapter.fromJson(reader)
                6 -> packageType = nullableStringAdapter.fromJson(reader)
                7 -> planType = nullableStringAdapter.fromJson(reader)
                8 -> pAY = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only id is required. For example, {"id":3} gives a StyleJson with every other field
        // null, but {"name":"A"} throws missingProperty.
        return StyleJson(id ?: throw Util.missingProperty("id", "id", reader),
            thumb,
            video,
            name,
            colors,
            font,
            packageType,
            planType,
            pAY)
    }
    override fun toJson(writer : JsonWriter,
                        value_ : StyleJson?) {
        // Writing a null StyleJson throws unless the adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer,
            value_.id)
        writer.name("thumb")
        nullableStringAdapter.toJson(writer,
            value_.thumb)
        writer.name("video")
        nullableStringAdapter.toJson(writer,
            value_.video)
        // The JSON keys differ from some property names: "name" is written from title, "font" from
        // fontId and "PAY" from pay.
        writer.name("name")
        nullableStringAdapter.toJson(writer,
            value_.title)
        writer.name("colors")
        nullableColorAdapter.toJson(writer,
            value_.colors)
        writer.name("font")
        nullableStringAdapter.toJson(writer,
            value_.fontId)
        writer.name("package_type")
        nullableStringAdapter.toJson(writer,
            value_.packageType)
        writer.name("plan_type")
        nullableStringAdapter.toJson(writer,
            value_.planType)
        writer.name("PAY")
        nullableIntAdapter.toJson(writer,
            value_.pay)
        writer.endObject()
    }
    override fun toString() : String = buildString(31) {
        append("GeneratedJsonAdapter")
        append("(")
        append("StyleJson")
        append(")")
    }
}
