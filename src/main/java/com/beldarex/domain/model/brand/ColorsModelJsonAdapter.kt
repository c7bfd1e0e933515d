/*
 * Reads and writes ColorsModel as a JSON object with three string fields through Moshi. fromJson
 * matches each key against a prebuilt name table, passes the value to a shared String adapter, and
 * skips unknown keys. It rejects explicit nulls and missing keys. toJson writes the three fields
 * in a fixed order and refuses a null model.
 */
package com.beldarex.domain.model.brand

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ColorsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColorsModel>() {
    /**
     * The order of these names sets the indices selectName returns, which the branches 0, 1 and 2
     * in fromJson depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defaultColor", "primaryColor", "secondaryColor")

    /**
     * A single String adapter reads and writes all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "defaultColor")

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ColorsModel").append(')')
    }

    public override fun fromJson(reader: JsonReader): ColorsModel {
        var defaultColor: String? = null
        var primaryColor: String? = null
        var secondaryColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options, so the key and its value are both
            // skipped and parsing goes on.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    defaultColor = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, before the missing-key checks run.
                    if (defaultColor == null) {
                        throw Util.unexpectedNull("defaultColor", "defaultColor", reader)
                    }
                }
                1 -> {
                    primaryColor = stringAdapter.fromJson(reader)
                    if (primaryColor == null) {
                        throw Util.unexpectedNull("primaryColor", "primaryColor", reader)
                    }
                }
                2 -> {
                    secondaryColor = stringAdapter.fromJson(reader)
                    if (secondaryColor == null) {
                        throw Util.unexpectedNull("secondaryColor", "secondaryColor", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absent keys are reported only after the whole object has been read. If a key appears
        // more than once, its last value wins.
        if (defaultColor == null) {
            throw Util.missingProperty("defaultColor", "defaultColor", reader)
        }
        if (primaryColor == null) {
            throw Util.missingProperty("primaryColor", "primaryColor", reader)
        }
        if (secondaryColor == null) {
            throw Util.missingProperty("secondaryColor", "secondaryColor", reader)
        }
        return ColorsModel(
            defaultColor = defaultColor,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor
        )
    }

    /**
     * When the model is non-null, the output has all three keys in this order. Callers that need
     * null support must wrap the adapter with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value_: ColorsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("defaultColor")
        stringAdapter.toJson(writer, value_.defaultColor)
        writer.name("primaryColor")
        stringAdapter.toJson(writer, value_.primaryColor)
        writer.name("secondaryColor")
        stringAdapter.toJson(writer, value_.secondaryColor)
        writer.endObject()
    }
}
