/*
 * Converts a StoryboardBrandingModel to and from a JSON object with seven properties using Moshi.
 * Reading matches each property name against a fixed option table and hands its value to one of
 * three shared adapters: nullable string, nullable boolean, or ColorsModel. Names outside the
 * table are skipped. Writing always emits all seven names in one fixed order, passing nulls to the
 * same adapters. colors is the only property that must be present and non-null.
 */
package com.beldarex.domain.model.brand

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoryboardBrandingModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoryboardBrandingModel>() {

    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "font",
            "colors",
            "displayBrand",
            "logoUrl",
            "displayLogo",
            "logoPosition",
            "businessName")

    /**
     * One instance serves all four string properties: font, logoUrl, logoPosition and
     * businessName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "font")

    private val colorsModelAdapter: JsonAdapter<ColorsModel> =
            moshi.adapter(ColorsModel::class.java, emptySet(), "colors")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can be read and written as null
     * instead of needing a primitive value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "displayBrand")

    override fun fromJson(reader: JsonReader): StoryboardBrandingModel {
        reader.beginObject()
        var font: String? = null
        var colors: ColorsModel? = null
        var displayBrand: Boolean? = null
        var logoUrl: String? = null
        var displayLogo: Boolean? = null
        var logoPosition: String? = null
        var businessName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> font = nullableStringAdapter.fromJson(reader)
                // A literal null for colors fails here with unexpectedNull rather than being
                // stored.
                1 -> colors = colorsModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("colors", "colors", reader)
                2 -> displayBrand = nullableBooleanAdapter.fromJson(reader)
                3 -> logoUrl = nullableStringAdapter.fromJson(reader)
                4 -> displayLogo = nullableBooleanAdapter.fromJson(reader)
                5 -> logoPosition = nullableStringAdapter.fromJson(reader)
                6 -> businessName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property except colors defaults to null when absent. A missing colors throws
        // missingProperty after the whole object has been consumed.
        return StoryboardBrandingModel(
                font = font,
                colors = colors ?: throw Util.missingProperty("colors", "colors", reader),
                displayBrand = displayBrand,
                logoUrl = logoUrl,
                displayLogo = displayLogo,
                logoPosition = logoPosition,
                businessName = businessName)
    }

    /**
     * A null model is rejected outright; callers that need null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: StoryboardBrandingModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("font")
        nullableStringAdapter.toJson(writer, value_.font)

        writer.name("colors")
        colorsModelAdapter.toJson(writer, value_.colors)

        writer.name("displayBrand")
        nullableBooleanAdapter.toJson(writer, value_.displayBrand)

        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value_.logoUrl)

        writer.name("displayLogo")
        nullableBooleanAdapter.toJson(writer, value_.displayLogo)

        writer.name("logoPosition")
        nullableStringAdapter.toJson(writer, value_.logoPosition)

        writer.name("businessName")
        nullableStringAdapter.toJson(writer, value_.businessName)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(45).apply {
            append("GeneratedJsonAdapter(")
            append("StoryboardBrandingModel)")
        }.toString()
    }
}
