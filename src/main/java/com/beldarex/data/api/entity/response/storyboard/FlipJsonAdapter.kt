/*
 * Reads and writes Flip as a JSON object with the keys horizontal and vertical. fromJson walks the
 * object key by key, matches each name against the options table and decodes the value through one
 * shared boolean adapter. Keys it does not know are skipped. Both keys are required and may not be
 * null, so a missing key or a JSON null throws. toJson writes both keys in a fixed order and
 * rejects a null Flip.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FlipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Flip>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is horizontal and 1 is
     * vertical.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("horizontal", "vertical")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "horizontal")

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Flip")
            append(')')
        }

    override fun fromJson(reader: JsonReader): Flip {
        reader.beginObject()
        var horizontal: Boolean? = null
        var vertical: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    horizontal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "horizontal", "horizontal", reader)

                }
                1 -> {
                    vertical = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vertical",
                            "vertical", reader)

                }
                -1 -> {
                    // For an unknown key, drop both the name and its value so that extra fields
                    // don't make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Flip(
            horizontal = horizontal ?: throw Util.missingProperty("horizontal", "horizontal", reader),
            vertical = vertical ?: throw Util.missingProperty("vertical", "vertical", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Flip?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("horizontal")
        booleanAdapter.toJson(writer, value.horizontal)
        writer.name("vertical")
        booleanAdapter.toJson(writer, value.vertical)
        writer.endObject()
    }
}
