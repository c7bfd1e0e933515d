/*
 * Reads and writes LayerEffectResponse for Moshi, handing the enum name and the options object to
 * adapters fetched from Moshi once per instance. fromJson accepts the keys in any order and skips
 * unknown ones. name may be null or absent, but options must be present and non-null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LayerEffectResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LayerEffectResponse>() {

    /**
     * Index 0 is name and index 1 is options, which matches the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "options")

    private val nullableNameAdapter: JsonAdapter<LayerEffectResponse.Name?> =
        moshi.adapter(
            LayerEffectResponse.Name::class.java,
            emptySet(),
            "name"
        )

    private val optionsAdapter: JsonAdapter<LayerEffectResponse.Options> =
        moshi.adapter(
            LayerEffectResponse.Options::class.java,
            emptySet(),
            "options"
        )
    override fun fromJson(reader: JsonReader): LayerEffectResponse {
        reader.beginObject()

        var name: LayerEffectResponse.Name? = null
        // The trailing underscore keeps this local from shadowing the options field that
        // selectName uses a few lines below.
        var options_: LayerEffectResponse.Options? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = nullableNameAdapter.fromJson(reader)
                1 -> options_ =
                    optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "options_",
                        "options",
                        reader
                    )
            }
        }
        reader.endObject()
        // A JSON null for options has already failed above with unexpectedNull, so this check only
        // catches the key never appearing, for example {"name":"blur"} on its own.
        if (options_ == null) {
            throw Util.missingProperty("options_", "options", reader)
        }
        return LayerEffectResponse(
            name = name,
            options = options_
        )
    }

    override fun toJson(writer: JsonWriter, value_: LayerEffectResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Both keys are written every time, name first. A null name is passed to the nullable
        // adapter, and the writer's serializeNulls setting decides whether that key is kept or
        // dropped.
        writer.beginObject()
        writer.name("name")
        nullableNameAdapter.toJson(writer, value_.name)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LayerEffectResponse")
        append(')')
    }
}
