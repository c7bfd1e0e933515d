/*
 * Reads and writes a ColorPaletteResponse as a JSON object with four required keys: primary,
 * secondary, default and order. fromJson fills nullable locals while walking the keys, ignores
 * names it does not know, and throws if any required value is null or absent. toJson emits the
 * four keys in a fixed order using the same two child adapters.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ColorPaletteResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ColorPaletteResponse>() {
    /**
     * The when branches in fromJson depend on each name's index here (0 for primary through 3 for
     * order), so reordering needs matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "primary",
      "secondary",
      "default",
      "order",
    )

    /**
     * One String adapter is shared by primary, secondary and default.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "primary")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "order")

    /**
     * A JSON null for any key fails immediately with unexpectedNull. A key that never appears
     * fails with missingProperty once the object has been fully read. For example,
     * {"primary":"x","secondary":"y","order":1} reports default as missing. A repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): ColorPaletteResponse {
        reader.beginObject()
        var primary: String? = null
        var secondary: String? = null
        var default: String? = null
        var order: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> primary = stringAdapter.fromJson(reader) ?: throw unexpectedNull("primary",
                    "primary", reader)
                1 -> secondary = stringAdapter.fromJson(reader) ?: throw unexpectedNull("secondary",
                    "secondary", reader)
                2 -> default = stringAdapter.fromJson(reader) ?: throw unexpectedNull("default",
                    "default", reader)
                3 -> order = intAdapter.fromJson(reader) ?: throw unexpectedNull("order", "order",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both skipped so that the loop resumes at the next
                    // key, so extra fields are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field checks run in argument order, so the first absent field in that order
        // is the one reported.
        return ColorPaletteResponse(
          primary = primary ?: throw missingProperty("primary", "primary", reader),
          secondary = secondary ?: throw missingProperty("secondary", "secondary", reader),
          default = default ?: throw missingProperty("default", "default", reader),
          order = order ?: throw missingProperty("order", "order", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ColorPaletteResponse?) {
        if (value_ == null) {
            // Callers that need to pass null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("primary")
        stringAdapter.toJson(writer, value_.primary)

        writer.name("secondary")
        stringAdapter.toJson(writer, value_.secondary)

        writer.name("default")
        stringAdapter.toJson(writer, value_.default)

        writer.name("order")
        intAdapter.toJson(writer, value_.order)

        writer.endObject()
    }

    /**
     * The capacity of 42 matches the length of the appended text.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ColorPaletteResponse)") }
}
